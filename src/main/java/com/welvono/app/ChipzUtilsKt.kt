/*
 * Top-level helpers: Int extensions that turn a codec code into encoder settings, content-type
 * lookups for upload files, a suspending bridge from an OkHttp Call to its Response, and small
 * string builders. The four Int lookups share one table, so code 1 gives AVC, quality 0.07, buffer
 * 4096 and depth 8, while code 2 gives HEVC, 0.045, 2097152 and 1.
 */
package com.welvono.app

import android.media.MediaFormat
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.apis.CameoSticker
import com.welvono.platform.services.tools.infrastructure.ApiClientRequestResponseCallback
import com.welvono.platform.services.tools.infrastructure.ApiClientRequestResponseCancel
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

/**
 * Any code other than 1 or 2 throws NullPointerException, here and in the three lookups below.
 */
fun Int.getQualityFactor(): Float {
    return when (this) {
        1 -> 0.07F
        2 -> 0.045F
        else -> throw NullPointerException()
    }
}

fun Int.getMaxBufferSize(): Int {
    return when (this) {
        1 -> 4096
        2 -> 2097152
        else -> throw NullPointerException()
    }
}

fun Int.getMimeType(): String {
    return when (this) {
        1 -> MediaFormat.MIMETYPE_VIDEO_AVC
        2 -> MediaFormat.MIMETYPE_VIDEO_HEVC
        else -> throw NullPointerException()
    }
}

fun Int.getDecoderDepth(): Int {
    return when (this) {
        1 -> 8
        2 -> 1
        else -> throw NullPointerException()
    }
}

fun Authorization.createFileRequestBody(
    file: File,
    checkedFile: File,
    paramName: String
): MediaType? {
    // This is null when the guessed type does not parse as a media type.
    val mediaType = this.guessContentTypeFromFile(file).toMediaTypeOrNull()
    Intrinsics.checkNotNullParameter(checkedFile, paramName)
    return mediaType
}

fun CameoSticker.createStickerRequestBody(
    file: File,
    checkedFile: File,
    paramName: String
): MediaType? {
    val mediaType = this.guessContentTypeFromFile(file).toMediaTypeOrNull()
    Intrinsics.checkNotNullParameter(checkedFile, paramName)
    return mediaType
}





/**
 * The cancellation handler is registered before the call is enqueued, so cancelling the coroutine
 * during the request reaches this Call. The continuation is handed to
 * ApiClientRequestResponseCallback.
 */
internal suspend fun Call.awaitApiResponse(): Response = suspendCancellableCoroutine { cancellableContinuation ->
    cancellableContinuation.invokeOnCancellation(ApiClientRequestResponseCancel(this))
    FirebasePerfOkHttpClient.enqueue(this, ApiClientRequestResponseCallback(cancellableContinuation))
}

/**
 * For example, ("id=", 42L, ";") gives "id=42;".
 */
fun concatWithLong(str1: String, str2: Long, str3: String): String =
    StringBuilder().append(str1).append(str2).append(str3).toString()

fun concatWithInt(str1: String, str2: Int, str3: String): String =
    StringBuilder().append(str1).append(str2).append(str3).toString()

fun newSingleEntryMap(key: String, value: String): LinkedHashMap<String, String> =
    linkedMapOf(key to value)

fun buildString(capacity: Int, str1: String, str2: String, str3: String): String =
    StringBuilder(capacity).append(str1).append(str2).append(str3).toString()

/**
 * Codes outside 1 to 5 return the string "null", not a null reference.
 */
fun getOperationName(op: Int): String = when (op) {
    1 -> "MERGE"
    2 -> "ADD"
    3 -> "SUBTRACT"
    4 -> "INTERSECT"
    5 -> "EXCLUDE_INTERSECTIONS"
    else -> "null"
}
