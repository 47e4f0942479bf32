/*
 * Builds an order form for one service, looked up by the id passed in the launch intent, and sends
 * orders through a request helper whose results all reach one observer. fetchData reads the
 * service from the local database off the main thread, then on the main thread adds tagged input
 * views chosen by the service type and wires text listeners that keep the total and any derived
 * quantity current. The submit button copies every field into member strings and checks the
 * drip-feed runs and interval. It then calls submit once, or in multi mode once per link, with the
 * observer sending each next link after the previous result. Each order that comes back with an id
 * above zero is saved to the local orders table, and its id is collected for the success dialog or
 * the mass-order summary.
 */
package com.telbevik.app.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.telbevik.app.R
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RequestHelper
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.callbacks.OrderAddCallback
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.databinding.ActivityDetailBinding
import com.telbevik.app.databinding.DialogOrderSuccessBinding
import com.telbevik.app.databinding.DialogServiceDetailsBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.custom_view.DetailInputView
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.utils.SERVICE
import com.telbevik.app.utils.getPrice
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.setTextColorRes
import com.telbevik.app.utils.toast
import com.telbevik.app.utils.visible
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of one ordering session: the form values read at the last tap, the link list and
 * position in multi mode, and the ids and failure count gathered across a run.
 */
class DetailActivity : BaseActivity() {

    /**
     * The INPUT_ constants are view tags. addInput sets one on each DetailInputView, and getInput
     * finds that view again in linearFields with findViewWithTag, which returns the first match.
     */
    companion object {
        private const val INPUT_LINK = "INPUT_LINK"
        private const val INPUT_QUANTITY = "INPUT_QUANTITY"
        private const val INPUT_COMMENTS = "INPUT_COMMENTS"
        private const val INPUT_USERNAMES = "INPUT_USERNAMES"
        private const val INPUT_HASHTAGS = "INPUT_HASHTAGS"
        private const val INPUT_HASHTAG = "INPUT_HASHTAG"
        private const val INPUT_USERNAME = "INPUT_USERNAME"
        private const val INPUT_MEDIA = "INPUT_MEDIA"
        private const val INPUT_ANSWER_NUMBER = "INPUT_ANSWER_NUMBER"
        private const val INPUT_GROUPS = "INPUT_GROUPS"
        private const val INPUT_MIN = "INPUT_MIN"
        private const val INPUT_MAX = "INPUT_MAX"
        private const val INPUT_POSTS = "INPUT_POSTS"
        private const val INPUT_OLD_POSTS = "INPUT_OLD_POSTS"
        private const val INPUT_DELAY = "INPUT_DELAY"
        private const val INPUT_EXPIRY = "INPUT_EXPIRY"
        private const val INPUT_RUNS = "INPUT_RUNS"
        private const val INPUT_INTERVAL = "INPUT_INTERVAL"

        /**
         * Starts the screen directly rather than returning an Intent; the service id goes under
         * the SERVICE extra, which the lazy service property reads back.
         */
        fun intent(context: Context, service: String) {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra(SERVICE, service)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityDetailBinding
    /**
     * Falls back to an empty id when the extra is missing, and fetchData then looks up that empty
     * id.
     */
    private val service: String by lazy {
        intent.getStringExtra(SERVICE) ?: ""
    }
    /**
     * Set from the background coroutine in fetchData and null until then, or when no service
     * matched; while it is null the submit and info buttons do nothing.
     */
    private var serviceModel: ServiceModel? = null
    /**
     * One request helper serves every order of the screen; submit detaches the observer before
     * each getResult call and attaches it again afterwards.
     */
    private val mainRequest: RequestHelper<OrderAddCallback> by lazy { RequestHelper() }
    /**
     * Becomes true after the multi button is tapped; it changes how submit reads the link field,
     * how the total is scaled and how the observer continues after each result.
     */
    var multiOrder = false
    /**
     * Holds the trimmed, non-empty lines of the link field in multi mode.
     */
    var links = ArrayList<String>()
    /**
     * Points at the link now being sent, and the observer advances it after each Error or Success.
     */
    var multiIndex = 0
    /**
     * Ids of orders returned with an id above 0 during the current submission; cleared on each tap
     * and whenever a dialog or summary takes them.
     */
    private val submittedOrderIds = ArrayList<Long>()
    /**
     * Counts Error results in multi mode; finishMassOrderSession reads it for the partial-success
     * message and then resets it.
     */
    private var multiFailCount = 0
    /**
     * Kept so that showSuccessDialog can refuse to open a second dialog and onDestroy can dismiss
     * it.
     */
    private var successDialog: AlertDialog? = null
    /**
     * This and the following strings hold the form values as read at the last submit tap. Every
     * one of them is sent in each orderAdd call and is empty when the form for this service type
     * has no such field.
     */
    private var quantity = ""
    private var comments = ""
    private var usernames = ""
    private var hashtags = ""
    private var hashtag = ""
    private var username = ""
    private var media = ""
    private var answerNumber = ""
    private var groups = ""
    private var min = ""
    private var max = ""
    private var posts = ""
    private var oldPosts = ""
    private var delay = ""
    private var expiry = ""
    private var runs = ""
    private var interval = ""

    /**
     * Inits the background view and starts the service lookup; the form fields do not exist until
     * that lookup finishes on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutBackground.init()
        fetchData()
    }

    /**
     * Wires the fixed controls. The mode buttons and submit find the fields only by tag, so they
     * have no effect on fields until fetchData has built the form.
     */
    override fun listeners() {
        binding.imgBack.setOnClickListener {
            handleBack()
        }
        binding.imgServiceInfo.setOnClickListener {
            serviceModel?.let { showServiceDetailsSheet(it) }
        }
        // Content stays hidden in every state except normal, so the form shows only after
        // fetchData calls normal(); reload repeats the lookup.
        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                binding.nestedContent.gone()
            }

            override fun onError() {
                binding.nestedContent.gone()
            }

            override fun onNormal() {
                binding.nestedContent.visible()
            }

            override fun onEmpty() {
                binding.nestedContent.gone()
            }

            override fun onReload() {
                fetchData()
            }
        }
        // Turns the link field into a box of at least three lines in which each line is a separate
        // link. The total is not recomputed here; it changes only when a watched field is edited
        // next.
        binding.btnMulti.setOnClickListener {
            multiOrder = true
            setMultiUi()
            binding.linearFields.findViewWithTag<DetailInputView>(INPUT_LINK)?.apply {
                setMinLine(3)
                setHint(R.string.links_hint_multi)
                setSingleLine(false)
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            }
        }
        // Returns the link field to a single line with the single-link hint.
        binding.btnSingle.setOnClickListener {
            multiOrder = false
            setMultiUi()
            binding.linearFields.findViewWithTag<DetailInputView>(INPUT_LINK)?.apply {
                setMinLine(1)
                setHint(R.string.link)
                setSingleLine(true)
                setInputType(5)
            }
        }
        // Does nothing until serviceModel is loaded. Every tag is read whether its field exists or
        // not, so values from an earlier tap are overwritten, with an empty string for absent
        // fields.
        binding.btnSubmit.setOnClickListener {
            serviceModel?.let {
                val link = getInputText(INPUT_LINK)
                quantity = getInputText(INPUT_QUANTITY)
                comments = getInputText(INPUT_COMMENTS)
                usernames = getInputText(INPUT_USERNAMES)
                hashtags = getInputText(INPUT_HASHTAGS)
                hashtag = getInputText(INPUT_HASHTAG)
                username = getInputText(INPUT_USERNAME)
                media = getInputText(INPUT_MEDIA)
                answerNumber = getInputText(INPUT_ANSWER_NUMBER)
                groups = getInputText(INPUT_GROUPS)
                min = getInputText(INPUT_MIN)
                max = getInputText(INPUT_MAX)
                posts = getInputText(INPUT_POSTS)
                oldPosts = getInputText(INPUT_OLD_POSTS)
                delay = getInputText(INPUT_DELAY)
                expiry = getInputText(INPUT_EXPIRY)
                runs = getInputText(INPUT_RUNS)
                interval = getInputText(INPUT_INTERVAL)
                // Runs and interval must be filled together: runs "3" with an empty interval is
                // rejected here, while both empty passes on to the next check.
                if ((runs.isNotEmpty()) xor (interval.isNotEmpty())) {
                    toast(R.string.drip_feed_help)
                    return@setOnClickListener
                }
                if (runs.isNotEmpty() || it.type.equals("Drip-feed", ignoreCase = true)) {
                    // Text that doesn't parse as a whole number becomes 0 and so fails the range
                    // check, as do the empty fields of a Drip-feed service, which requires them.
                    // Runs must be at least 2 and interval at least 1: runs "1" with interval "5"
                    // is rejected.
                    val r = runs.toIntOrNull() ?: 0
                    val iv = interval.toIntOrNull() ?: 0
                    if (r < 2 || iv < 1) {
                        toast(R.string.drip_feed_help)
                        return@setOnClickListener
                    }
                }
                // Reset on each tap so that the dialog or summary lists only orders from this
                // submission.
                submittedOrderIds.clear()
                multiFailCount = 0
                if (multiOrder) {
                    multiIndex = 0
                    links.clear()
                    // Splits on newline, trims each line and drops empty ones: "a\n  \n b" gives
                    // [a, b].
                    links.addAll(link.split("\n").map { x -> x.trim() }.filter { x -> x.isNotEmpty() })
                    // With no usable link nothing is sent, and a toast showing the link label
                    // appears.
                    if (links.isEmpty()) {
                        toast(R.string.link)
                        return@setOnClickListener
                    }
                    // Sends only the first link here. The observer sends each next one after the
                    // previous result arrives, so orders go out one at a time. In single mode the
                    // field text is sent untrimmed.
                    submit(links[multiIndex])
                } else submit(link)
            }
        }
    }

    /**
     * Runs the query on Dispatchers.IO in a scope not tied to the activity, then does all view
     * work in lifecycleScope, which runs on the main thread.
     */
    private fun fetchData() {
        binding.uiStatusView.loading()
        CoroutineScope(Dispatchers.IO).launch {
            val serviceModel = DbHolder.getInstance(this@DetailActivity).servicesDao().get(service)
            if (serviceModel != null) {
                lifecycleScope.launch {
                    binding.txtToolbarTitle.setText(R.string.new_order)
                    binding.txtTitle.setText(serviceModel.serviceName())
                    binding.txtDesc.setText("")
                    // Min and max are formatted once and shown under every quantity field through
                    // qtyDesc.
                    val fmtMin = formatCount(serviceModel.min)
                    val fmtMax = formatCount(serviceModel.max)
                    fun qtyDesc(): String = getString(R.string.min_max_range, fmtMin, fmtMax)
                    // The service type decides which fields exist. A type not listed here adds no
                    // fields, and the form still switches to normal.
                    when (serviceModel.type) {
                        "Default", "Drip-feed" -> {
                            // Quantity's IME action is Next only when drip-feed fields follow it,
                            // and Done otherwise.
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            // When supportsDripFeed is true, runs and interval fields are added;
                            // they are required only when the type is Drip-feed itself.
                            val drip = serviceModel.supportsDripFeed()
                            addInput(INPUT_QUANTITY, R.string.quantity,
                                if (drip) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            if (drip) addDripFeedInputs(serviceModel.type.equals("Drip-feed", ignoreCase = true))
                        }

                        "Package" -> {
                            // A Package order has only a link, so quantity and the other values
                            // are empty strings at submit.
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_DONE, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                        }

                        "Custom Comments", "Custom Comments Package" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            // Quantity is disabled here because the comment box fills it.
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, enabled = false, bottomDesc = qtyDesc())
                            addInput(INPUT_COMMENTS, R.string.custom_comments_hint,
                                EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                            // Quantity follows the number of entered lines
                            getInput(INPUT_COMMENTS)?.addTextChangeListener {
                                // Counts lines by splitting on newline, so "a\nb" gives 2 and an
                                // empty box still gives 1. Setting the text also fires the
                                // quantity listener added below, which recomputes the total.
                                getInput(INPUT_QUANTITY)?.setText(it.toString().split("\n").size.toString())
                            }
                        }

                        "Subscriptions" -> {
                            // Subscriptions hide the order-type switch and have no link or
                            // quantity field, so none of the total listeners below attach.
                            binding.cardOrderType.gone()
                            addInput(INPUT_USERNAME, R.string.username, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_MIN, R.string.min, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_MAX, R.string.max, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_POSTS, R.string.posts_hint, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_OLD_POSTS, R.string.old_posts_hint, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_DELAY, R.string.delay_hint, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_CLASS_TEXT)
                            addInput(INPUT_EXPIRY, R.string.expiry_hint, EditorInfo.IME_ACTION_DONE, InputType.TYPE_CLASS_TEXT)
                        }

                        "Comment Replies" -> {
                            // Comment Replies use the same line-counted quantity as custom
                            // comments, plus a single username.
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, enabled = false, bottomDesc = qtyDesc())
                            addInput(INPUT_COMMENTS, R.string.custom_comments_hint,
                                EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                            addInput(INPUT_USERNAME, R.string.username, EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_TEXT)
                            getInput(INPUT_COMMENTS)?.addTextChangeListener {
                                getInput(INPUT_QUANTITY)?.setText(it.toString().split("\n").size.toString())
                            }
                        }

                        "Mentions" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_USERNAMES, R.string.usernames,
                                EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                        }

                        "Mentions with Hashtags" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_USERNAMES, R.string.usernames, EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                            addInput(INPUT_HASHTAGS, R.string.hashtags, EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                        }

                        "Comment Likes", "Mentions User Followers" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_USERNAME, R.string.username, EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_TEXT)
                        }

                        "Mentions Custom List" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, enabled = false, bottomDesc = qtyDesc())
                            addInput(INPUT_USERNAMES, R.string.usernames,
                                EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                            // In this type the username list, not a comment box, sets the quantity
                            // line count.
                            getInput(INPUT_USERNAMES)?.addTextChangeListener {
                                getInput(INPUT_QUANTITY)?.setText(it.toString().split("\n").size.toString())
                            }
                        }

                        "Invites from Groups" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_GROUPS, R.string.groups,
                                EditorInfo.IME_ACTION_NONE,
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                                minLine = 3, maxLine = 7)
                        }

                        "Mentions Hashtag" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_HASHTAG, R.string.hashtag, EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_TEXT)
                        }

                        "Mentions Media Likers" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            // The media field also gets a paste button.
                            addInput(INPUT_MEDIA, R.string.media, EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_TEXT, true)
                        }

                        "Poll" -> {
                            addInput(INPUT_LINK, R.string.link, EditorInfo.IME_ACTION_NEXT, InputType.TYPE_TEXT_FLAG_MULTI_LINE, true)
                            addInput(INPUT_QUANTITY, R.string.quantity, EditorInfo.IME_ACTION_NEXT,
                                InputType.TYPE_CLASS_NUMBER, false, maxLength = 10, bottomDesc = qtyDesc())
                            addInput(INPUT_ANSWER_NUMBER, R.string.answer_number,
                                EditorInfo.IME_ACTION_DONE,
                                InputType.TYPE_CLASS_TEXT)
                        }
                    }
                    // Attached after the type branches so that they bind only to fields this type
                    // created; a missing field gives null and no listener.
                    getInput(INPUT_QUANTITY)?.addTextChangeListener {
                        recalcTotal(serviceModel)
                    }
                    getInput(INPUT_RUNS)?.addTextChangeListener {
                        recalcTotal(serviceModel)
                    }
                    // Link edits change the total only in multi mode, where the number of link
                    // lines multiplies it.
                    getInput(INPUT_LINK)?.addTextChangeListener {
                        if (multiOrder) recalcTotal(serviceModel)
                    }
                    binding.uiStatusView.normal()
                }
            } else {
                // An unknown service id shows the error state, whose refresh area reloads.
                lifecycleScope.launch { binding.uiStatusView.error() }
            }
            // Assigned on the IO thread after the UI coroutine is launched; null when no service
            // matched.
            this@DetailActivity.serviceModel = serviceModel
        }
    }

    /**
     * For an optional drip feed, a muted 12sp note with 12dp top padding goes above the two
     * fields. The hints and help texts differ by required. Runs accepts up to 6 characters and
     * interval up to 8.
     */
    fun addDripFeedInputs(required: Boolean) {
        if (!required) {
            val banner = TextView(this@DetailActivity).apply {
                text = getString(R.string.drip_feed_optional_banner)
                setTextColor(ContextCompat.getColor(this@DetailActivity, R.color.color_muted))
                textSize = 12f
                setPadding(0, (12 * resources.displayMetrics.density).toInt(), 0, 0)
            }
            binding.linearFields.addView(banner)
        }
        val runsHint = if (required) R.string.drip_runs_hint else R.string.drip_runs_optional
        addInput(INPUT_RUNS, runsHint, EditorInfo.IME_ACTION_NEXT,
            InputType.TYPE_CLASS_NUMBER, false, maxLength = 6,
            bottomDesc = if (required) getString(R.string.drip_feed_help) else getString(R.string.drip_feed_optional_help))
        val intervalHint = if (required) R.string.drip_interval_hint else R.string.drip_interval_optional
        addInput(INPUT_INTERVAL, intervalHint, EditorInfo.IME_ACTION_DONE,
            InputType.TYPE_CLASS_NUMBER, false, maxLength = 8,
            bottomDesc = if (required) getString(R.string.drip_interval) else getString(R.string.drip_feed_optional_help))
    }

    /**
     * Creates a DetailInputView, tags it so getInput can find it, and appends it to linearFields
     * unless add is false; the view is returned either way. An empty bottomDesc leaves the
     * description unset, and the default maxLength leaves the length effectively unlimited.
     */
    private fun addInput(tag: String, hint: Int, imeOptions: Int, inputType: Int, paste: Boolean = false, minLine: Int = 1, maxLine: Int = 1, enabled: Boolean = true, maxLength: Int = Int.MAX_VALUE, bottomDesc: String = "", add: Boolean = true): DetailInputView {
        val view = DetailInputView(this)
        view.apply {
            setHint(hint)
            setImeOptions(imeOptions)
            setInputType(inputType)
            if (paste) enablePasteButton()
            this.tag = tag
            setMinLine(minLine)
            setMaxLine(maxLine)
            setDivEnabled(enabled)
            setMaxLength(maxLength)
            if (bottomDesc.isNotEmpty()) setBottomDesc(bottomDesc)
        }
        if (add) binding.linearFields.addView(view)
        return view
    }

    /**
     * Returns null when the current service type did not add that field.
     */
    fun getInput(tag: String): DetailInputView? {
        return binding.linearFields.findViewWithTag(tag)
    }

    /**
     * A missing field and an empty field both give an empty string, which is the value every form
     * string falls back to.
     */
    fun getInputText(tag: String): String {
        return getInput(tag)?.text ?: ""
    }

    /**
     * The total is the rate per thousand units, times quantity, times runs, and in multi mode
     * times the number of link lines. For example, rate 2.5, quantity 400, runs 3 and two links
     * give 0.0025 × 400 × 3 × 2 = 6.0. A quantity that is empty or not a number returns early, and
     * any exception, such as a rate that does not parse, is caught; in both cases the shown total
     * stays as it was.
     */
    private fun recalcTotal(serviceModel: ServiceModel) {
        try {
            val qty = getInputText(INPUT_QUANTITY).toDoubleOrNull() ?: return
            val rate = serviceModel.rate.toDouble()
            val perUnit = rate / 1000.0
            // Runs that are empty, not numeric or below 1 count as 1, so a plain order is not
            // zeroed: runs 0.5 becomes 1.
            val runsCount = getInputText(INPUT_RUNS).toDoubleOrNull()?.let { if (it >= 1) it else 1.0 } ?: 1.0
            var total = perUnit * qty * runsCount
            if (multiOrder) {
                // Counts non-blank lines the same way the submit path keeps links, so the total
                // matches the number of orders sent; with no link field the count is 1.
                val lines = binding.linearFields.findViewWithTag<DetailInputView>(INPUT_LINK)
                    ?.text?.split("\n")?.count { it.isNotBlank() } ?: 1
                total *= lines.coerceAtLeast(1)
            }
            binding.txtTotalAmount.setText(getPrice(total.toString()))
        } catch (_: Exception) {
        }
    }

    /**
     * Fills a bottom sheet from the model. The rate shows with a single dollar sign whether or not
     * the stored value has one, so "$0.5" and "0.5" both show $0.5. An empty rate shows a dash,
     * and the average field always shows a dash.
     */
    private fun showServiceDetailsSheet(model: ServiceModel) {
        val dialog = BottomSheetDialog(this)
        val sheetBinding = DialogServiceDetailsBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(sheetBinding.root)

        sheetBinding.txtServiceName.text = model.serviceName()
        sheetBinding.txtMetaId.text = model.service
        val rate = model.rate.trim().removePrefix("$")
        sheetBinding.txtMetaRate.text = if (rate.isNotEmpty()) "$$rate" else "—"
        sheetBinding.txtMetaMin.text = formatCount(model.min)
        sheetBinding.txtMetaMax.text = formatCount(model.max)
        sheetBinding.txtMetaAvg.text = "—"

        val body = model.descriptionText()
        // Text containing both < and > is treated as HTML. Newlines are first turned into <br/>,
        // because HTML rendering would otherwise fold them into spaces. Other text is shown as it
        // is.
        if (body.isNotEmpty()) {
            sheetBinding.txtDescriptionBody.text =
                if (body.contains('<') && body.contains('>')) {
                    HtmlCompat.fromHtml(
                        body.replace("\n", "<br/>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    body
                }
        } else {
            sheetBinding.txtDescriptionBody.text = ""
        }
        sheetBinding.btnClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Strips spaces and commas, formats the number as an integer with US grouping, then swaps the
     * commas for spaces: "1,000000" gives "1 000 000". Null or blank input gives a dash, and text
     * that is not a whole number, such as "1.5", is returned trimmed but otherwise unchanged.
     */
    fun formatCount(raw: String?): String {
        val n = (raw ?: "").trim()
        if (n.isEmpty()) return "—"
        val asLong = n.replace(" ", "").replace(",", "").toLongOrNull()
        return if (asLong != null) {
            NumberFormat.getIntegerInstance(Locale.US).format(asLong).replace(",", " ")
        } else n
    }

    /**
     * Sends one order for the given link, using the form values stored at the last tap. The
     * observer reads the result's extra by positions 0 to 6 in this same order, so the two lists
     * must change together. The id sent to orderAdd is the one from the intent, while the extra
     * carries svc.service.
     */
    fun submit(link: String) {
        val svc = serviceModel ?: return
        val orderExtra = listOf<Any?>(
            svc.serviceName(), svc.service, link, quantity,
            svc.refill, runs, interval
        )
        mainRequest.removeObserver(observer)
            .getResult({
                RetrofitAdapter.create().orderAdd(
                    apiKey(), service, link, quantity, comments, usernames, hashtags,
                    hashtag, username, media, answerNumber, groups, min, max, posts,
                    oldPosts, delay, expiry, runs, interval
                )
            }, this, orderExtra)
            .observe(this, observer)
    }

    /**
     * In multi mode every Error or Success advances multiIndex and sends the next link, so one
     * failed link does not stop the run; the last result ends it through finishMassOrderSession.
     * In single mode an error is shown, and a success opens the dialog.
     */
    private val observer = Observer<Resource<OrderAddCallback>> {
        when (it) {
            is Resource.Loading -> {
                if (multiOrder) {
                    // In a multi run progress starts only for the first link, so it is started
                    // once per run and hidden once at the end.
                    if (multiIndex == 0) showProgress(binding.btnSubmit)
                } else showProgress(binding.btnSubmit)
            }

            is Resource.Error -> {
                if (multiOrder) {
                    // The failure is counted before moving on so that the summary can report how
                    // many links failed.
                    multiFailCount++
                    if (++multiIndex < links.size) submit(links[multiIndex])
                    else {
                        hideProgress(binding.btnSubmit)
                        finishMassOrderSession()
                    }
                } else {
                    hideProgress(binding.btnSubmit)
                    showError(it)
                }
            }

            is Resource.Success -> {
                // Only an id above 0 is saved locally and collected; a Success with id 0 or less
                // still advances a multi run but counts neither as saved nor as failed.
                val orderId = it.response.order
                val extra = it.extra
                val serviceName = extra?.getOrNull(0)?.toString() ?: ""
                // An empty or blank saved service id falls back to the id from the intent.
                val serviceId = extra?.getOrNull(1)?.toString().orEmpty().ifBlank { service }
                val linkSaved = extra?.getOrNull(2)?.toString() ?: ""
                val qtySaved = extra?.getOrNull(3)?.toString() ?: ""
                // Refill is kept only when the extra holds a Boolean; any other value is saved as
                // false.
                val refillSaved = extra?.getOrNull(4) as? Boolean ?: false
                val runsSaved = extra?.getOrNull(5)?.toString() ?: ""
                val intervalSaved = extra?.getOrNull(6)?.toString() ?: ""
                lifecycleScope.launch {
                    if (orderId > 0) {
                        // The insert runs on the IO dispatcher inside lifecycleScope, so the next
                        // link is sent only after the save returns. A failed save is only logged,
                        // and the id is still collected.
                        withContext(Dispatchers.IO) {
                            try {
                                val model = OrderModel(
                                    orderId,
                                    serviceName.ifBlank { "Service" },
                                    serviceId,
                                    linkSaved,
                                    qtySaved,
                                    refillSaved,
                                    Calendar.getInstance().time,
                                    runsSaved,
                                    intervalSaved
                                )
                                model.status = "Pending"
                                model.charge = ""
                                model.start_count = ""
                                model.remains = ""
                                model.runs_done = "0"
                                DbHolder.getInstance(applicationContext).ordersDao().add(model)
                            } catch (e: Exception) {
                                Log.e("DetailActivity", "save local order $orderId", e)
                            }
                        }
                        submittedOrderIds.add(orderId)
                    }
                    if (multiOrder) {
                        if (++multiIndex < links.size) submit(links[multiIndex])
                        else {
                            hideProgress(binding.btnSubmit)
                            finishMassOrderSession()
                        }
                    } else {
                        hideProgress(binding.btnSubmit)
                        // The list is copied before it is cleared, and the dialog receives the
                        // copy.
                        val ids = submittedOrderIds.toList()
                        submittedOrderIds.clear()
                        showSuccessDialog(ids)
                    }
                }
            }
        }
    }

    /**
     * Ends a multi run. If at least one id was saved, the success dialog opens. Any failures add
     * the mass_order_partial toast with saved, total and failed counts, for example 3, 5 and 2 for
     * three saved ids and two errors. When nothing was saved and nothing failed, as when every
     * Success had id 0, only the generic error toast shows.
     */
    fun finishMassOrderSession() {
        val ids = submittedOrderIds.toList()
        submittedOrderIds.clear()
        val fails = multiFailCount
        multiFailCount = 0
        if (ids.isNotEmpty()) showSuccessDialog(ids)
        val failSuffix = if (fails > 0) {
            getString(R.string.mass_order_partial, ids.size, ids.size + fails, fails)
        } else null
        when {
            failSuffix != null -> toast(failSuffix)
            ids.isEmpty() -> toast(R.string.error_occurred)
        }
    }

    /**
     * Swaps the filled and transparent looks between the two mode buttons; only colours change,
     * not the link field.
     */
    private fun setMultiUi() {
        if (multiOrder) {
            binding.btnSingle.backgroundTintList = ContextCompat.getColorStateList(this, R.color.transparent)
            binding.btnSingle.setTextColorRes(R.color.color_main)
            binding.btnMulti.backgroundTintList = ContextCompat.getColorStateList(this, R.color.color_main)
            binding.btnMulti.setTextColorRes(R.color.white_al)
        } else {
            binding.btnSingle.backgroundTintList = ContextCompat.getColorStateList(this, R.color.color_main)
            binding.btnSingle.setTextColorRes(R.color.white_al)
            binding.btnMulti.backgroundTintList = ContextCompat.getColorStateList(this, R.color.transparent)
            binding.btnMulti.setTextColorRes(R.color.color_main)
        }
    }

    /**
     * Returns at once if a dialog is already showing. The id text is set after show, and several
     * ids are joined with commas, so [12, 15] fills the label with "12, 15". Both buttons dismiss
     * the dialog and start MainActivity, on the orders tab or with its default, then finish this
     * activity.
     */
    fun showSuccessDialog(orderIds: List<Long>) {
        if (successDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(this)
        val dialogBinding = DialogOrderSuccessBinding.inflate(layoutInflater, null, false)
        builder.setView(dialogBinding.root)
        successDialog = builder.create()
        successDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        successDialog?.window?.attributes?.windowAnimations = R.style.AlertDialogAnimation
        successDialog?.show()
        dialogBinding.txtOrderId.text = when {
            orderIds.isEmpty() -> getString(R.string.order_id_label, "—")
            orderIds.size == 1 -> getString(R.string.order_id_label, orderIds[0].toString())
            else -> getString(R.string.order_id_label, orderIds.joinToString(", "))
        }
        dialogBinding.btnOrders.setOnClickListener {
            successDialog?.dismiss()
            MainActivity.intent(this, MainActivity.TAB_ORDERS)
            finish()
        }
        dialogBinding.btnNewOrder.setOnClickListener {
            successDialog?.dismiss()
            MainActivity.intent(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and drops the model and dialog references when the activity is
        // destroyed.
        serviceModel = null
        successDialog?.dismiss()
        successDialog = null
    }
}
