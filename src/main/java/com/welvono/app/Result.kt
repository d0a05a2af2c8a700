package com.welvono.app

import java.io.Serializable

sealed class ResponseResult<out T> {
    /**
     * code is 200 unless given.
     */
    data class Success<out T>(val data: T, val code: Int = 200) : com.welvono.app.ResponseResult<T>()
    /**
     * Every field may be null, and Nothing lets Error stand for any ResponseResult<T>.
     */
    data class Error(
        val timestamp: String? = null,
        val status: Int? = null,
        val error: String? = null,
        val message: String? = null,
        val code: Int? = null,
        val exception: Throwable? = null
    ) : com.welvono.app.ResponseResult<Nothing>()

}

/**
 * value holds a success value directly, or a Failure wrapper on failure.
 * The raw form of kotlin.Result that the Java callers name Result2 (named Result, it would hide kotlin.Result in this package).
 */
class Result2<out T>(
    @JvmField
    val value: Any?
) : Serializable {

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? {
            // Returns null for any success value, including a null one.
            return when (value) {
                is Failure -> value.exception
                else -> Result.success(value).exceptionOrNull()
            }
        }

        /** Boxes a raw result of a continuation (a success value or kotlin's failure holder) into a kotlin.Result. */
        @JvmStatic
        fun box(value: Any?): Any = Result.success(value)
    }

    class Failure(@JvmField val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    override fun equals(other: Any?): Boolean {
        return other is Result2<*> && value == other.value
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
