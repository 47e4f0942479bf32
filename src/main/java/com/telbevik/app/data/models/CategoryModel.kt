package com.telbevik.app.data.models

import com.telbevik.app.utils.decodeString

class CategoryModel(
    val title: String,
    val service_count: String
) {

    /**
     * Display code should call title(), which passes the raw title through decodeString.
     */
    fun title(): String = decodeString(title)

}
