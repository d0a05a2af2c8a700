package com.welvono.app

import java.io.Serializable

/**
 * value holds a success value directly, or a Failure wrapper on failure.
 */
class Result<out T>(
    @JvmField
    val value: Any?
) : Serializable {

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? {
            // Returns null for any success value, including a null one.
            return when (value) {
                is Failure -> value.exception
                else -> null
            }
        }
    }

    class Failure(@JvmField val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    override fun equals(other: Any?): Boolean {
        return other is Result<*> && value == other.value
    }

    override fun hashCode(): Int {
        // A null success value hashes to 0.
        return value.hashCode()
    }

    override fun toString(): String {
        return when (value) {
            is Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }
    }
}
