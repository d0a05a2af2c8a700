/*
 * Plain holders for the outcome of a request; the error classes keep the message, the raw body and
 * the headers so that whoever catches the exceptions can inspect the answer.
 */
package com.welvono.platform.services.tools.infrastructure

/** What an HTTP exchange gave back, kept on ClientException and ServerException. */
interface Response {
    val statusCode: Int
    val headers: Map<String, List<String>>
}

/**
 * The status defaults to -1 and the headers to empty when the caller gives none.
 */
class Success<T>(
    val data: T,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : Response

/**
 * body holds the response text exactly as sendRequest read it.
 */
class ClientError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : Response

class ServerError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : Response
