/*
 * Adapts a Kotlin Boolean function to java.util.function.Predicate; every kind value, including
 * unlisted ones, calls the same function.
 */
package com.welvono.app

import java.util.function.Predicate

class PredicateAdapter(
    private val kind: Int,
    private val function: Function1<Any?, Boolean>
) : Predicate<Any?> {
    override fun test(obj: Any?): Boolean {
        return when (kind) {
            0 -> function.invoke(obj)
            1 -> function.invoke(obj)
            2 -> function.invoke(obj)
            else -> function.invoke(obj)
        }
    }
}
