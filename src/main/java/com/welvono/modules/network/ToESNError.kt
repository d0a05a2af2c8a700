/*
 * Maps a failed API call to EsnException when the client or server error body is a JSON object
 * with a text message; in every other case the original throwable comes back unchanged.
 */
package com.welvono.modules.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welvono.modules.domain.EsnException
import com.welvono.platform.services.tools.infrastructure.ClientError
import com.welvono.platform.services.tools.infrastructure.ClientException
import com.welvono.platform.services.tools.infrastructure.ServerError
import com.welvono.platform.services.tools.infrastructure.ServerException

/**
 * Turns a failed API call into the backend's own error ([EsnException]) when the answer carries
 * one; any other throwable is returned as it is.
 */
class ToESNError(private val gson: Gson) {

    fun apply(throwable: Throwable): Throwable {
        // Only a String body is used; other exception types or non-String bodies return early.
        val body = when (throwable) {
            is ClientException -> (throwable.response as? ClientError<*>)?.body
            is ServerException -> (throwable.response as? ServerError<*>)?.body
            else -> null
        } as? String ?: return throwable
        val json = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: return throwable
        // Only primitive fields count; objects, arrays and JSON null read as absent.
        fun text(name: String) = json[name]?.takeIf { it.isJsonPrimitive }?.asString
        val message = text("message") ?: return throwable
        // Example: {"message":"Not found","status":404} gives status 404, message "Not found" and
        // empty timestamp, errorType and error.
        return EsnException(
            timestamp = text("timestamp").orEmpty(),
            errorType = text("errorType").orEmpty(),
            status = json["status"]?.takeIf { it.isJsonPrimitive }?.asInt ?: 0,
            error = text("error").orEmpty(),
            message = message,
        )
    }
}
