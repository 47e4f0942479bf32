/*
 * The order id is read through FlexibleLongAdapter, so null or unparseable text gives 0.
 */
package com.telbevik.app.data.callbacks

import com.google.gson.annotations.JsonAdapter

class OrderAddCallback(
    @JsonAdapter(FlexibleLongAdapter::class)
    val order: Long = 0L
) : BaseCallback()
