/*
 * Suppressing visibility errors for the whole file lets create reference
 * androidx.window.core.AndroidLogger, which it hands to ValidValue along with the data and
 * verification mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

abstract class Checker<out T : Any> {
    abstract fun filter(description: String, predicate: (T) -> Boolean): Checker<T>
    abstract fun value(): T?

    enum class VerificationMode {
        STRICT,
        LOG,
        QUIET
    }

    companion object CheckerFactory {
        fun <T : Any> create(data: T, mode: VerificationMode): Checker<T> {
            return ValidValue(data, mode, androidx.window.core.AndroidLogger)
        }

        /**
         * For example, describe(5, "age") returns "age value: 5".
         */
        @JvmStatic
        fun describe(value: Any, message: String): String = "$message value: $value"
    }
}
