/*
 * Holds an optional balance and currency string beside the inherited error.
 */
package com.telbevik.app.data.callbacks

class BalanceCallback(
    val balance: String? = null,
    val currency: String? = null
) : BaseCallback()
