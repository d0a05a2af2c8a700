package com.welvono.app

/**
 * The outcome of a publish request: the data the backend answered, or the error it failed with.
 */
sealed class ResponseResult<out T> {
    data class Success<out T>(val data: T) : ResponseResult<T>()

    data class Error(
        val throwable: Throwable?,
        val message: String? = throwable?.message,
    ) : ResponseResult<Nothing>()
}
