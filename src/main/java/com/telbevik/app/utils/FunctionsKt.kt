/*
 * Small helpers used across the app, none sharing state. They cover number and price text
 * formatting, network and status-bar checks, view debug logging, and mapping free-text category
 * names to icons. normalizeCategoryName is the common first step: platformKeyForCategory,
 * categoryEmojiForTitle and getCategoryIcon all match against its output. getCategoryIcon tries
 * platformKeyForCategory first and passes any key other than "other" to iconForPlatformKey;
 * otherwise it falls back to keyword rules.
 */
package com.telbevik.app.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.children
import com.telbevik.app.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.CharacterIterator
import java.text.Normalizer
import java.text.StringCharacterIterator
import java.util.Locale
import java.util.StringTokenizer
import kotlin.math.abs

fun isNumeric(str: String): Boolean {
    return str.toDoubleOrNull() != null
}

/**
 * Makes ten replacements one after another, each with an ASCII digit as its output; the result of
 * each feeds the next.
 */
fun replacePersianDigits(persianDigits: String): String {
    return persianDigits.replace("", "1")
        .replace("", "2")
        .replace("", "3")
        .replace("", "4")
        .replace("", "5")
        .replace("", "6")
        .replace("", "7")
        .replace("", "8")
        .replace("", "9")
        .replace("", "0")
}


/**
 * Both getters read the system display metrics again on every access rather than caching a value.
 */
val screenHeight get() =  Resources.getSystem().displayMetrics.heightPixels
val screenWidth get() = Resources.getSystem().displayMetrics.widthPixels

/**
 * Returns false as soon as the service, the active network or its capabilities is missing.
 * Otherwise it needs both INTERNET and VALIDATED, so a network the system has not confirmed as
 * reaching the internet still gives false.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val networkActive = connectivityManager.activeNetwork ?: return false
    val networkCaps = connectivityManager.getNetworkCapabilities(networkActive) ?: return false

    return networkCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * Only lets the window's content draw behind the system bars; status-bar flags are not changed.
 * setStatusBarPadding can push a view below the bar afterwards.
 */
fun hideStatusBar(activity: Activity) {
    val window: Window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

/**
 * ORs the bits in or masks them out, then assigns the attributes back, because the window only
 * applies the change on that assignment.
 */
private fun setWindowFlag(bits: Int, on: Boolean, activity: Activity) {
    val win: Window = activity.window
    val winParams: WindowManager.LayoutParams = win.attributes
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    win.attributes = winParams
}


/**
 * Looks up the platform's "status_bar_height" dimension by name; getIdentifier returns 0 when it
 * is not found, so the result stays 0.
 */
fun getStatusBarHeight(context: Context): Int {
    var result = 0
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
}



/**
 * Overwrites all four paddings: top becomes the status bar height and left, right and bottom
 * become 0.
 */
fun setStatusBarPadding(view: View) {
   val context = view.context
   view.setPadding(0,getStatusBarHeight(context),0,0)
}

/*
 * @return -- true if target is valid email address or false if not
*/

fun isValidEmail(target: CharSequence): Boolean {
    // The emptiness check short-circuits, so empty input returns false without running the
    // pattern.
    return !TextUtils.isEmpty(target)
            && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

/**
 * Any string isNumeric accepts, for example "09121234567", counts as "number". Everything else is
 * "email" without being checked as an address.
 */
fun getMobileEmailType(mobileEmail:String): String {
    return if (isNumeric(mobileEmail)) "number" else "email"
}


/**
 * Values from -1023 to 1023 come back as the plain number.
 */
fun humanReadableByteCountBin(bytes: Long): String {
    // abs(Long.MIN_VALUE) would overflow back to a negative, so that one value is clamped to
    // Long.MAX_VALUE.
    val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else abs(bytes)
    if (absB < 1024) {
        return bytes.toString()
    }
    var value = absB
    val ci: CharacterIterator = StringCharacterIterator("")
    // Tries shifts 40, 30, 20, 10 and 0. Each time absB exceeds the shifted threshold, value drops
    // by a factor of 1024 and the iterator steps to its next character.
    for (i in 40 downTo 0 step 10) {
        if (absB > 1152865209611504844L shr i) {
            value = value shr 10
            ci.next()
        }
    }
    // The sign is put back here from the original bytes, since the loop worked on the absolute
    // value.
    value *= java.lang.Long.signum(bytes).toLong()
    return java.lang.String.format("", value / 1024.0, ci.current())
}

fun splitPrice(rawPrice:String?):String{
    // Null gives an empty string and non-numeric text is returned unchanged; only numeric text is
    // grouped.
    if (rawPrice ==null) return ""
    var price: String = rawPrice
    if(!isNumeric(rawPrice)) return rawPrice

    // Anything after the first dot is dropped. For example, "1234567.89" continues as "1234567".
    if(rawPrice.contains(".")){
        val parts = rawPrice.split(".")
        price = parts[0]
    }
    val wholePart = price.split(Regex("\\."))[0]
    var tokens =  StringTokenizer(wholePart,".")
    var integerPart = price
    var fractionPart = ""
    // By this point the text has no dots, so there is at most one token and integerPart stays as
    // price.
    if(tokens.countTokens() > 1){
        integerPart = tokens.nextToken()
        fractionPart = tokens.nextToken()
    }
    var grouped = ""
    var groupSize = 0
    var end = integerPart.length-1
    if (!integerPart.isEmpty() && integerPart[integerPart.length - 1] == '.') {
        end--
        grouped = "."
    }
    var j = end
    // Walks the digits right to left and puts a comma before every completed group of three. For
    // "1234567" this gives "1,234,567"; for "-1234" the sign is treated as a character and the
    // result is "-1,234".
    while(j>=0){
        if (groupSize == 3) {
            grouped = ",$grouped"
            groupSize = 0
        }
        grouped = "${integerPart[j]}$grouped"
        groupSize++
        j--
    }
    if (fractionPart.isNotEmpty()) {
        grouped = "$grouped.$fractionPart"
    }
    return grouped
}


/**
 * Logs the group and then every descendant, depth first, with each view's current focus state.
 */
fun testViews(tag:String,vg:ViewGroup){
    Log.i(tag, "onViewCreated: ${vg} / ${vg.isFocused}")
    for (it in vg.children){
        Log.i(tag, "onViewCreated: ${it}  / ${it.isFocused}")
        if(it is ViewGroup){
            testViews(tag,it)
        }

    }
}

/**
 * Sets a focus listener on the group and on every descendant, replacing any listener they had.
 * Each one logs only when its view gains focus.
 */
fun testFocus(tag:String,vg:ViewGroup){

    vg.setOnFocusChangeListener{ view: View, b: Boolean ->
        if (b){
            Log.i(tag, "onViewCreated: ${view} ")
        }
    }
    for (it in vg.children){
        it.setOnFocusChangeListener{ view: View, b: Boolean ->
            if (b){
                Log.i(tag, "onViewCreated: ${view} ")
            }
        }
        if(it is ViewGroup){
            testFocus(tag,it)
        }

    }
}


/**
 * Reads the default locale on every call. English gives left-to-right; every other language gives
 * right-to-left.
 */
fun appDirection():Int{
    return if(Locale.getDefault().language == Locale.ENGLISH.language) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
}

/**
 * Returns "" when amount does not parse as a number or cannot become a BigDecimal (for example
 * "NaN").
 */
fun getPrice(amount:String,scale:Int = 6):String{
    return try {
        val mAmount = amount.toDouble()
        // Amounts above 1 use the Double's own text, so "2.50" gives "$2.5".
        if (mAmount > 1)
            "$".plus(mAmount)
        else {
            // Amounts of 1 or less are truncated, not rounded, to scale decimals and have trailing
            // zeros removed. "0.1234567" gives "$0.123456" and "1" gives "$1".
            val bc = BigDecimal(mAmount).setScale(scale, RoundingMode.DOWN).stripTrailingZeros()
            return "$".plus(bc.toString())
        }
    }catch (e:Exception){
        ""
    }
}

fun toAsciiText(text:String):String{
     // NFKD splits accented letters into a base letter plus combining marks; the regex then
     // removes every non-ASCII character. "café" becomes "cafe", and characters with no ASCII base
     // disappear completely.
     return Normalizer.normalize(text, Normalizer.Form.NFKD)
        .replace("[^\\p{ASCII}]".toRegex(), "");
}

/**
 * Normalizes upstream/service names to one stable key for icon lookup
 * No network required.
 */
fun normalizeCategoryName(name: String): String {
    // Lowercases the name and turns any character other than a letter, digit, space or one of
    // ".#&-+/" into a space. Runs of whitespace then collapse to one space. "Telegram — Members!!"
    // becomes "telegram members", and input with nothing kept becomes "".
    return name.lowercase()
        .map { ch ->
            if (ch.isLetterOrDigit() || ch == ' ' || ch in ".#&-+/") ch else ' '
        }
        .joinToString("")
        .trim()
        .split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .joinToString(" ")
}

/**
 * Platform key for a category name. Substring rules use [normalizeCategoryName] text.
 */
fun platformKeyForCategory(name: String): String {
    val n = normalizeCategoryName(name)
    if (n.isEmpty()) return "other"
    // Builds a set of whole words so that token() needs an exact word, while phrase() matches any
    // substring of the normalized text.
    val tk = n.split(Regex("\\s+")).filter { it.isNotEmpty() }.toSet()
    fun phrase(vararg keys: String) = keys.any { key -> n.contains(key) }
    fun token(vararg keys: String) = keys.any { tk.contains(it) }

    // Branches are tried from top to bottom and the first true one wins. A name with keys for
    // several platforms takes the earliest branch. For example, "Telegram Members" stops at the
    // first branch with "telegram".
    return when {
        // Telegram
        phrase("telegram", "tele gram") || token("") -> "telegram"
        phrase("instagram", "insta") || token("") -> "instagram"
        phrase("youtube", "") || token("") -> "youtube"
        phrase("tiktok", "") || token("tt") -> "tiktok"
        phrase("facebook") || token("") -> "facebook"
        phrase("twitter", "tweet", "") || n.startsWith("") || n.endsWith("") || n.contains("") -> ""
        phrase("discord", "clyde") -> "discord"
        phrase("whatsapp", "whats app", "whats-app", "watsapp", "whatapp") || token("", "wapp") -> "whatsapp"
        phrase("google", "gmaps", "") || token("maps") -> "google"
        phrase("apple music") -> "apple_music"
        phrase("app store", "itunes") || token("apple", "") -> "apple"
        phrase("spotify") -> "spotify"
        phrase("snapchat") || token("snap") -> "snapchat"
        phrase("pinterest") -> "pinterest"
        phrase("reddit") -> "reddit"
        phrase("twitch") -> "twitch"
        phrase("vimeo") -> "vimeo"
        phrase("soundcloud") -> "soundcloud"
        phrase("tumblr") -> "tumblr"
        phrase("vkontakte") || token("") -> ""
        phrase("deezer") -> "deezer"
        phrase("shazam") -> "shazam"
        phrase("tinder") -> "tinder"
        phrase("trustpilot") -> "trustpilot"
        phrase("dailymotion") -> "dailymotion"
        phrase("rumble") -> "rumble"
        phrase("yandex") -> "yandex"
        phrase("viber") -> "viber"
        phrase("linkedin", "linked in") -> "linkedin"
        phrase("amazon") || token("") -> "amazon"
        phrase("") -> ""
        phrase("likee") -> "likee"
        phrase("quora") -> "quora"
        phrase("threads") -> "threads"
        phrase("", "") ->
            ""
        phrase("crypto", "bitcoin", "blockchain", "web3") || token("", "", "", "","coin") -> "crypto"
        phrase("traffic", "web traffic", "seo traffic", "website") -> "traffic"
        phrase("play store") || token("installs", "install", "apk") -> "installs"
        else -> "other"
    }
}

/**
 * Any key without its own entry, including "other", maps to the default category drawable.
 * "threads" reuses the Instagram drawable.
 */
fun iconForPlatformKey(key: String): Int = when (key) {
    "telegram" -> R.drawable.ic_telegram
    "instagram" -> R.drawable.ic_instagram
    "youtube" -> R.drawable.ic_youtube
    "tiktok" -> R.drawable.ic_tiktok
    "facebook" -> R.drawable.ic_facebook
    "x" -> R.drawable.ic_twitter
    "discord" -> R.drawable.ic_discord
    "whatsapp" -> R.drawable.ic_whatsapp
    "google" -> R.drawable.ic_google
    "apple" -> R.drawable.ic_apple
    "spotify" -> R.drawable.ic_spotify
    "apple_music" -> R.drawable.ic_apple_music
    "snapchat" -> R.drawable.ic_snapchat
    "deezer" -> R.drawable.ic_deezer
    "shazam" -> R.drawable.ic_shazam
    "pinterest" -> R.drawable.ic_pinterest
    "reddit" -> R.drawable.ic_reddit
    "twitch" -> R.drawable.ic_twitch
    "tumblr" -> R.drawable.ic_tumblr
    "soundcloud" -> R.drawable.ic_soundcloud
    "vimeo" -> R.drawable.ic_vimeo
    "vk" -> R.drawable.ic_vk
    "quora" -> R.drawable.ic_quora
    "threads" -> R.drawable.ic_instagram
    "tinder" -> R.drawable.ic_tinder
    "trustpilot" -> R.drawable.ic_trustpilot
    "dailymotion" -> R.drawable.ic_dailymotion
    "rumble" -> R.drawable.ic_rumble
    "yandex" -> R.drawable.ic_yandex
    "viber" -> R.drawable.ic_viber
    "kwai" -> R.drawable.ic_kwai
    "likee" -> R.drawable.ic_likee
    "linkedin" -> R.drawable.ic_linkedin
    "amazon" -> R.drawable.ic_amazon
    "traffic" -> R.drawable.ic_traffic
    "crypto" -> R.drawable.ic_platform_crypto
    "installs" -> R.drawable.ic_installs
    "ok" -> R.drawable.ic_ok
    "other" -> R.drawable.ic_category_default
    else -> R.drawable.ic_category_default
}

/**
 * Title prefix for a category name, matched on exact titles first and then on keywords.
 * Returns null when the name matches no rule.
 */
fun categoryEmojiForTitle(name: String): String? {
    val n = normalizeCategoryName(name)
    if (n.isEmpty()) return null
    // Exact matches are made against the normalized text, so case and extra spaces in the input do
    // not matter. For example, "Telegram  Comments" matches "telegram comments".
    when (n) {
        "telegram bot starts + seo" -> return ""
        "telegram comments" -> return ""
        "telbevik special services" -> return ""
        "telegram shares / reposts +seo" -> return ""
        "telegram reactions + views" -> return ""
        "telegram organic views hq stats" -> return ""
        "other - not for you" -> return ""
        "telegram story views" -> return ""
        "telegram mix search optimize" -> return ""
        "telegram premium members" -> return ""
        "telegram reports" -> return ""
        "tg content engagement packages" -> return ""
    }
    fun has(vararg keys: String) = keys.any { n.contains(it) }
    // Checks keywords as substrings in the order listed, so the first rule that matches wins. Null
    // means no title or keyword rule applied.
    return when {
        has("report") -> ""
        has("story", "stories") -> ""
        has("bot start", "", "robot") -> ""
        has("comment") -> ""
        has("share", "repost") -> ""
        has("reaction") -> ""
        has("organic") -> ""
        has("mix", "search optimize", "") -> ""
        has("engagement") -> ""
        has("special") -> ""
        has("premium", "member") -> ""
        has("not for you", "other") -> ""
        else -> null
    }
}

/**
 * Picks an icon for a category name: platform first, else generic category icons.
 * [soleCatalogPlatform] is a platform key used for member, reaction and special categories
 * and as the last fallback.
 */
fun getCategoryIcon(name: String, soleCatalogPlatform: String? = null): Int {
    val platform = platformKeyForCategory(name)
    if (platform != "other") return iconForPlatformKey(platform)

    val n = normalizeCategoryName(name)
    val tk = n.split(Regex("\\s+")).filter { it.isNotEmpty() }.toSet()
    // Keys containing a space match as phrases, keys of two characters or fewer must equal a whole
    // word, and longer keys match as substrings. So "like" also matches "likes".
    fun has(vararg keys: String) = keys.any { key ->
        when {
            key.contains(' ') -> n.contains(key)
            key.length <= 2 -> tk.contains(key)
            else -> n.contains(key)
        }
    }

    return when {
        has("comments", "comment") -> R.drawable.ic_category_comments
        // Before members and reactions, whose "subs", "views" and "like" would catch these names.
        has("subscribation", "subscription", "auto views", "auto like") ->
            R.drawable.ic_category_subscribation
        // Members, reactions and special categories use the soleCatalogPlatform icon when one is
        // given, and their generic icon otherwise.
        has("members", "member", "followers", "follower", "subs", "subscriber") ->
            soleCatalogPlatform?.let { iconForPlatformKey(it) } ?: R.drawable.ic_category_members
        has("mixseo", "") -> R.drawable.ic_category_mixseo
        has("organic") -> R.drawable.ic_category_organic
        has("reactions", "reaction", "likes", "like", "", "views", "view") ->
            soleCatalogPlatform?.let { iconForPlatformKey(it) } ?: R.drawable.ic_category_reactions
        has("robot", "", "bots") -> R.drawable.ic_category_robot
        has("share", "shares", "reposts", "retweet") -> R.drawable.ic_category_share
        has("single") -> R.drawable.ic_category_single
        has("special", "premium", "vip", "") ->
            soleCatalogPlatform?.let { iconForPlatformKey(it) } ?: R.drawable.ic_category_special
        has("auto") -> R.drawable.ic_category_auto
        has("old", "old posts") -> R.drawable.ic_category_old
        has("other", "misc", "custom") -> R.drawable.ic_category_other
        // The last fallback ignores an "other" platform key, so that case gets the default icon.
        soleCatalogPlatform != null && soleCatalogPlatform != "other" ->
            iconForPlatformKey(soleCatalogPlatform)
        else -> R.drawable.ic_category_default
    }
}

/** True for tintable vector resources (platform / generic category drawables). */
fun isTintableCategoryIcon(resId: Int, resources: Resources): Boolean {
    // getResourceEntryName throws for an unknown id, which makes the result false. Only entries
    // named with the "ic_platform_" or "ic_category_" prefix count, so drawables such as
    // ic_telegram do not.
    return try {
        val entry = resources.getResourceEntryName(resId)
        entry.startsWith("ic_platform_") || entry.startsWith("ic_category_")
    } catch (e: Exception) {
        false
    }
}
