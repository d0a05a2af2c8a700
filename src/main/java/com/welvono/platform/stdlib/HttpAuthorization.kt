package com.welvono.platform.stdlib

/** The scheme of an Authorization header value. */
enum class HttpAuthorization(private val scheme: String) {
    BEARER("Bearer");

    fun format(token: String): String = "$scheme $token"
}
