/*
 * Models a request as Loading, Success holding its response, or Error with code, status and
 * message, each carrying optional extra values.
 */
package com.telbevik.app.data

sealed class Resource<out T> {
    data class Loading(val extra: List<Any?>?) : Resource<Nothing>()
    data class Success<out T>(val response: T, val extra: List<Any?>?) : Resource<T>()
    data class Error(
        val statusCode: Int,
        val status: String,
        val message: String,
        val extra: List<Any?>?
    ) : Resource<Nothing>()
}
