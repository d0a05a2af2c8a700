/*
 * Turns each API call into an OkHttp request and its JSON answer into a typed result. request
 * captures the result type in a TypeToken and hands it to sendRequest. sendRequest joins the
 * selected server's base URL, the path and the non-null query values, picks a body, awaits the
 * call, and then either parses a success with the shared Gson or throws on an error status.
 * parameterToString and filePart prepare query values and upload bodies for it.
 */
package com.welvono.platform.services.tools.infrastructure

import com.google.gson.reflect.TypeToken
import com.welvono.app.awaitApiResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.lang.reflect.Type
import java.net.URLConnection
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * Base of the generated API classes: sends each request through the given client to the selected
 * [ChipsServer] and maps the JSON answer with [Serializer]. A 4xx answer throws
 * [ClientException], a 5xx answer [ServerException].
 */
open class ApiClient(val client: OkHttpClient) {

    /**
     * Read from selectedServer on every request, so a later chips() call also redirects API
     * objects that already exist.
     */
    val baseUrl: String get() = selectedServer.baseUrl

    /**
     * Collections become comma lists, so listOf(1, 2) gives 1,2; dates are written by Gson and
     * lose their JSON quotes.
     */
    fun parameterToString(value: Any?): String = when (value) {
        // sendRequest never passes a top-level null, but a null item in a collection becomes
        // empty, so [1, null] gives "1,".
        null -> ""
        is Array<*> -> value.joinToString(",") { parameterToString(it) }
        is Iterable<*> -> value.joinToString(",") { parameterToString(it) }
        is OffsetDateTime, is LocalDateTime, is LocalDate ->
            Serializer.getGson().toJson(value).removeSurrounding("\"")
        else -> value.toString()
    }

    /**
     * The guess uses only the file name's extension; an unknown one, such as .xyz, falls back to
     * application/octet-stream.
     */
    fun guessContentTypeFromFile(file: File): String =
        URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    /** A multipart/form-data body with the file under [name]. */
    protected fun filePart(name: String, file: File): RequestBody =
        MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(name, file.name, file.asRequestBody(guessContentTypeFromFile(file).toMediaTypeOrNull()))
            .build()

    /**
     * Inline and reified so that T, including generic types such as List<ThemeDto>, reaches the
     * TypeToken that Gson needs.
     */
    protected suspend inline fun <reified T> request(
        method: String,
        path: String,
        query: Map<String, Any?> = emptyMap(),
        body: Any? = null,
    ): T = sendRequest(method, path, query, body, object : TypeToken<T>() {}.type)

    /**
     * PublishedApi lets the inline request call this internal function from the subclasses' call
     * sites.
     */
    @PublishedApi
    internal suspend fun <T> sendRequest(method: String, path: String, query: Map<String, Any?>, body: Any?, type: Type): T {
        // Leading slashes are trimmed so they don't add an empty segment after the base URL's
        // path.
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path.trimStart('/')).apply {
            // Null values are left out of the URL rather than sent empty.
            query.forEach { (key, value) -> if (value != null) addQueryParameter(key, parameterToString(value)) }
        }.build()
        // A prepared RequestBody is sent as is, and any other object as JSON. GET and DELETE
        // without a body send none, while other methods get an empty body because OkHttp requires
        // one for POST and PUT.
        val requestBody = when {
            body is RequestBody -> body
            body != null -> Serializer.getGson().toJson(body).toRequestBody(JSON_MEDIA_TYPE)
            method == "GET" || method == "DELETE" -> null
            else -> ByteArray(0).toRequestBody(null)
        }
        // Every call asks for JSON.
        val request = Request.Builder().url(url).method(method, requestBody)
            .header("Accept", JSON_MEDIA_TYPE.toString()).build()
        // use closes the response after the body is read, on every path including the throws.
        client.newCall(request).awaitApiResponse().use { response ->
            val text = response.body?.string().orEmpty()
            // The headers are copied into a map for the error objects.
            val headers = response.headers.toMultimap()
            when {
                response.isSuccessful -> {
                    @Suppress("UNCHECKED_CAST")
                    return when {
                        // A Unit result skips parsing, so any body is ignored.
                        type == Unit::class.java -> Unit as T
                        // A blank body gives null, even where T is declared non-null.
                        text.isBlank() -> null as T
                        else -> Serializer.getGson().fromJson(text, type)
                    }
                }
                // A 4xx code keeps the raw body text on ClientError for the caller; every other
                // non-success code lands in ServerException.
                response.code in 400..499 -> throw ClientException(
                    "Client error : ${response.code} ${response.message}",
                    response.code,
                    ClientError<T>(response.message, text, response.code, headers),
                )
                else -> throw ServerException(
                    "Server error : ${response.code} ${response.message}",
                    response.code,
                    ServerError<T>(response.message, text, response.code, headers),
                )
            }
        }
    }

    companion object {
        /**
         * The media type of JSON bodies, also sent in the Accept header.
         */
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
    }
}
