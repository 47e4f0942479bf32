/*
 * Carries a non-null refill string alongside the inherited error.
 */
package com.telbevik.app.data.callbacks

class RefillCallback(
    val refill: String
) : BaseCallback()
