package com.welvono.app

/**
 * Java access to kotlin.Result in its raw form: the value that a continuation resumes with is either
 * the success value itself or a failure holder, and Java code can't call Result's box or
 * exceptionOrNull members.
 */
object Result2 {
    /** Boxes a raw result (a success value or a failure holder) into a kotlin.Result. */
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)

    /** The exception of a raw failure result, or null for a success value. */
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = Result.success(value).exceptionOrNull()
}
