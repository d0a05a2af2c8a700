/*
 * Static helpers for multipart request parts and strings. Several of them compute a plain result
 * first and then run a Kotlin null check on a different argument, so the check can still throw
 * before that result is returned.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.Content
import java.io.File
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics

object ChipUtils {
    /**
     * Only 1 to 4 are accepted, each mapped to the equal Long (3 gives 3L); any other value, 0
     * included, throws NullPointerException.
     */
    @JvmStatic
    fun toLong(resolution: Int): Long = when (resolution) {
        1 -> 1L
        2 -> 2L
        3 -> 3L
        4 -> 4L
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun resolveContentType(
        comments: Comments,
        file: File,
        checkedFile: File?,
        parameterName: String
    ): MediaType? {
        val contentType = comments.guessContentTypeFromFile(file).toMediaTypeOrNull()
        Intrinsics.checkNotNullParameter(checkedFile, parameterName)
        return contentType
    }

    @JvmStatic
    fun concatLong(text: String, other: Long) =
        "$text$other"

    @JvmStatic
    fun appendAndGet(builder: StringBuilder, text: String, suffix: Char) =
        builder.append(text).append(suffix).toString()

    @JvmStatic
    fun newCheckedList(value: Any?, message: String): ArrayList<Any?> {
        // The list is always returned empty; value is only checked for null, failing with message.
        val list = ArrayList<Any?>()
        Intrinsics.checkNotNull(value, message)
        return list
    }

    @JvmStatic
    fun sendParameter(
        content: Content,
        value: Any?,
        contentType: MediaType?,
        builder: MultipartBody.Builder,
        headers: Headers
    ) {
        // The value is rendered as text by content.parameterToString and becomes the part body
        // under contentType, with headers attached to that part.
        builder.addPart(headers, content.parameterToString(value).toRequestBody(contentType))
    }
}
