package com.welvono.app

import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.Content
import java.io.File
import okhttp3.Headers as PartHeaders
import okhttp3.MediaType as ContentType2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody as MultipartForm
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics

object ChipUtils {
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
    ): ContentType2? {
        // The content type is guessed before the null check, so the guess runs even when the check
        // below then throws with parameterName as the reported name.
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
        val list = ArrayList<Any?>()
        Intrinsics.checkNotNull(value, message)
        return list
    }

    @JvmStatic
    fun sendParameter(
        content: Content,
        value: Any?,
        contentType: ContentType2?,
        builder: MultipartForm.Builder,
        headers: PartHeaders
    ) {
        builder.addPart(headers, content.parameterToString(value).toRequestBody(contentType))
    }
}
