/*
 * Stateless static wrappers that each work only on their arguments. They turn request values into
 * strings, media types and multipart parts through the API objects passed in, and run Kotlin null
 * checks on supplied values. Others build and emit log text or name constraint anchor sides.
 */
package com.welvono.app

import com.welvono.features.record.camera.base.BaseCameraFragment
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.Lyrics
import com.welvono.platform.services.apis.Subscriptions
import com.google.android.exoplayer2.util.Log
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import kotlin.jvm.internal.Intrinsics

/**
 * These are static helpers that take their receivers explicitly, plus logging
 * helpers.
 */
class CommonUtils {

    companion object {
        @JvmStatic
        fun tuningRangeError(feed: Feed, file: File, cleanFile: File?, fileName: String): MediaType? {
            // The feed object guesses the type from the file; a type string that cannot be parsed
            // gives a null MediaType.
            val contentType = feed.guessContentTypeFromFile(file).toMediaTypeOrNull()
            // Throws a NullPointerException naming fileName when cleanFile is null; the content
            // type is already computed by then and is discarded.
            Intrinsics.checkNotNullParameter(cleanFile, fileName)
            return contentType
        }

        @JvmStatic
        fun assetsParameterString(
            entry: Map.Entry<*, *>,
            assets: Assets,
            checkedValue: String?,
            checkedName: String,
            resultName: String
        ): String {
            // Only the entry's value is converted and its key is ignored; checkedValue is checked
            // after the conversion, then the result is checked under resultName.
            val value = assets.parameterToString(entry.value)
            Intrinsics.checkNotNullParameter(checkedValue, checkedName)
            Intrinsics.checkNotNullParameter(value, resultName)
            return value
        }

        @JvmStatic
        fun subscriptionsParameterString(
            entry: Map.Entry<*, *>,
            subscriptions: Subscriptions,
            checkedValue: String?,
            checkedName: String,
            resultName: String
        ): String {
            // Same order of steps as assetsParameterString, but the conversion goes through the
            // subscriptions object.
            val value = subscriptions.parameterToString(entry.value)
            Intrinsics.checkNotNullParameter(checkedValue, checkedName)
            Intrinsics.checkNotNullParameter(value, resultName)
            return value
        }

        @JvmStatic
        fun prefixLogKey(
            capacity: Int,
            prefix: String,
            original: String,
            suffixSeparator: String,
            key: String
        ): StringBuilder = StringBuilder(capacity).apply {
            // Appends in fixed order: prefix "a", original "b", separator ":" and key "k" give
            // "ab:k"; capacity only presizes the builder.
            append(prefix)
            append(original)
            append(suffixSeparator)
            append(key)
        }

        @JvmStatic
        fun logWarning(capacity: Int, prefix: String, value: Int, tag: String) {
            // The message is the prefix followed by the number, so prefix "code=" with value 3
            // logs "code=3" under tag.
            Log.w(tag, StringBuilder(capacity).append(prefix).append(value).toString())
        }

        @JvmStatic
        fun logException(source: Any, logger: Logger.Companion, e: Exception) {
            // The tag is set to the runtime class's simple name before the error is logged, so the
            // entry is attributed to the caller's class.
            logger.tag(source.javaClass.simpleName)
            logger.e(e)
        }

        @JvmStatic
        fun logFragmentName(fragment: BaseCameraFragment, logger: Logger.Companion) {
            logger.tag(fragment.javaClass.simpleName)
        }

        @JvmStatic
        fun addLikesPart(
            likes: ContentLikes,
            value: Any?,
            contentType: MediaType?,
            builder: MultipartBody.Builder,
            headers: Headers
        ) {
            // The likes API turns the value into a string, which becomes a body of contentType
            // (possibly null) and is added with the given headers.
            builder.addPart(headers, likes.parameterToString(value).toRequestBody(contentType))
        }

        @JvmStatic
        fun addLyricsPart(
            lyrics: Lyrics,
            value: Any?,
            contentType: MediaType?,
            builder: MultipartBody.Builder,
            headers: Headers
        ) {
            builder.addPart(headers, lyrics.parameterToString(value).toRequestBody(contentType))
        }

        @JvmStatic
        fun constraintAnchorName(side: Int): String = when (side) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"
            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"
            else -> "null"
        }
    }
}
