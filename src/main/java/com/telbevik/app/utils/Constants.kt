/*
 * Holds shared server addresses and app-id constants. API_URL is built from BASE_URL, and APP_ID
 * selects one of the two ids.
 */
package com.telbevik.app.utils

const val SERVICES_URL: String = "https://panel.example/faq/"

const val BASE_URL: String = "https://panel.example/"
const val API_URL = "${BASE_URL}api/"

const val SIGNUP_URL: String = "https://panel.example/signup"

const val APP_ID_SPIDER_PANEL: Int = 1
const val APP_ID_FIXED_MEMBER: Int = 2

const val APP_ID: Int = APP_ID_FIXED_MEMBER

fun contactUsUrl(): String {
    return "https://panel.example/tickets"
}
