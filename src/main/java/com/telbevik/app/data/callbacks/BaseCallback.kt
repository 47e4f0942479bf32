/*
 * Gives every callback a nullable error that only this class can set.
 */
package com.telbevik.app.data.callbacks

open class BaseCallback {
    var error: String? = null
        private set
}
