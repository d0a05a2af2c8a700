package com.welvono.app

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
