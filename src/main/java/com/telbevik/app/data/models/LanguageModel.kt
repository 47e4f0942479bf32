package com.telbevik.app.data.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * locale is plain text, while titleRes and icon are resource IDs to resolve.
 */
data class LanguageModel(
    @StringRes val titleRes: Int,
    val locale: String,
    @DrawableRes val icon: Int
)
