package com.telbevik.app.data

import android.util.Log

import com.telbevik.app.data.models.ServiceModel

/**
 * In-memory services catalog, grouped by category.
 *
 * Services are filtered by category in memory using exact string match,
 * with trimmed, case-insensitive and loose fallbacks.
 */
object ServiceCatalog {

    private const val TAG = "ServiceCatalog"

    @Volatile
    private var services: List<ServiceModel> = emptyList()

    @Volatile
    private var groups: Map<String, List<ServiceModel>> = emptyMap()

    /** Services pre-resolved for [preparedCategory]. */
    @Volatile
    private var prepared: List<ServiceModel> = emptyList()

    @Volatile
    private var preparedCategory: String = ""

    /**
     * The prepared list is not cleared here; it keeps results from the previous catalog until the
     * next prepareCategory.
     */
    fun setAll(list: List<ServiceModel>) {
        services = list
        groups = list.groupBy { it.category }
        Log.i(TAG, "setAll size=${list.size} categories=${groups.size}")
        if (list.isNotEmpty()) {
            val sample = groups.keys.take(5).joinToString(" | ")
            Log.i(TAG, "sample categories: $sample")
        }
    }

    fun all(): List<ServiceModel> = services

    fun size(): Int = services.size

    /**
     * Resolves services for a category and keeps the result so that
     * [takePrepared] can return it without resolving again.
     */
    fun prepareCategory(category: String): Int {
        val list = resolve(category)
        prepared = list
        preparedCategory = category
        Log.i(TAG, "prepareCategory '${category.take(60)}' -> ${list.size} (catalog=${services.size})")
        if (list.isEmpty() && services.isNotEmpty()) {
            Log.w(TAG, "no match. keys=${groups.keys.take(15)}")
        }
        return list.size
    }

    /** Returns the pre-resolved list for [category], or resolves on the fly. */
    fun takePrepared(category: String): List<ServiceModel> {
        // An empty prepared list is never reused and falls through to resolve.
        if (prepared.isNotEmpty() &&
            (preparedCategory == category || preparedCategory.trim() == category.trim())
        ) {
            return prepared
        }
        return resolve(category)
    }

    /**
     * Tries matches from strictest to loosest and returns the first non-empty result. A blank
     * category always yields an empty list.
     */
    fun resolve(category: String): List<ServiceModel> {
        if (category.isBlank()) return emptyList()

        groups[category]?.takeIf { it.isNotEmpty() }?.let { return it }

        val trimmed = category.trim()
        groups[trimmed]?.takeIf { it.isNotEmpty() }?.let { return it }

        groups.entries.firstOrNull { it.key.trim() == trimmed }?.value
            ?.takeIf { it.isNotEmpty() }?.let { return it }

        groups.entries.firstOrNull { it.key.equals(trimmed, ignoreCase = true) }?.value
            ?.takeIf { it.isNotEmpty() }?.let { return it }

        services.filter { it.category == category || it.category.trim() == trimmed }
            .takeIf { it.isNotEmpty() }?.let { return it }

        services.filter { it.category.trim().equals(trimmed, ignoreCase = true) }
            .takeIf { it.isNotEmpty() }?.let { return it }

        // Last resort: same category, punctuation/spacing differences.
        val loose = looseKey(trimmed)
        // Loose keys shorter than 3 characters are skipped, since containment would then match far
        // too many categories.
        if (loose.length >= 3) {
            services.filter { looseKey(it.category) == loose }
                .takeIf { it.isNotEmpty() }?.let { return it }
            services.filter { k ->
                val lk = looseKey(k.category)
                // Containment either way, e.g. "views" matches "videoviews" and the reverse. An
                // empty key (no ASCII letters) is in every key, so it matches nothing.
                lk.isNotEmpty() && (lk.contains(loose) || loose.contains(lk))
            }.takeIf { it.isNotEmpty() }?.let { return it }
        }

        return emptyList()
    }

    /**
     * Example: "Likes & Views - Fast" becomes "likesviewsfast". Non-ASCII letters are removed, so
     * a category with none of a-z or 0-9 gives an empty key.
     */
    private fun looseKey(s: String): String =
        s.lowercase()
            .replace('&', ' ')
            .replace(Regex("\\s+"), " ")
            .replace(Regex("[^a-z0-9]+"), "")
}
