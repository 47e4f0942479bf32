/*
 * Declares three string constants whose values equal their own names.
 */
package com.telbevik.app.utils

const val SERVICE = "SERVICE"
const val CATEGORY = "CATEGORY"
const val INDEX = "INDEX"
