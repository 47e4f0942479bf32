package com.telbevik.app.data.models

import com.telbevik.app.utils.toAsciiText

class CategoryModel(
    val title: String,
    val service_count: String
) {

    /**
     * Display code should call title(), which passes the raw title through toAsciiText.
     */
    fun title(): String = toAsciiText(title)

}
