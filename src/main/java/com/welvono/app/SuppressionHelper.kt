/*
 * Calls Throwable.addSuppressed reflectively, through a method looked up once when the holder
 * object is first used, and does nothing if no match exists. It also supplies a
 * FallbackThreadLocalRandom, which the file-level suppressions let this code reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.random.Random
import kotlin.random.FallbackThreadLocalRandom

import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Random = FallbackThreadLocalRandom()

    private object SuppressedMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                // Only a method with exactly one Throwable parameter matches.
                it.name == "addSuppressed" &&
                        it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }
            // The result of this lookup is not used
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
