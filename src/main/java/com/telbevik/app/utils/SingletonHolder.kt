/*
 * Lazily builds a single T from the argument of the first successful getInstance call, using
 * double-checked locking on a volatile field; arguments passed after that are ignored.
 */
package com.telbevik.app.utils

open class SingletonHolder<out T, in A>(private val constructor: (A) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val state = instance
        if (state != null)
            return state

        return synchronized(this) {
            val existing = instance

            if (existing != null) {
                existing
            } else {
                val created = constructor(arg)
                instance = created
                created
            }
        }
    }
}
