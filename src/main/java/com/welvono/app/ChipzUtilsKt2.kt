/*
 * Small helpers with no shared state: they map integer codes to flags or editor type names, append
 * to StringBuilders, combine a hash, and build OkHttp media types and request builders for API
 * service objects.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Collections
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.apis.Users
import java.io.File
import androidx.collection.LongSparseArray
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request

/**
 * Maps 1 to 1 and 2 to 0. Any other value throws NullPointerException.
 */
fun toFlag(i: Int): Int {
    if (i == 1) {
        return 1
    }
    if (i != 2) {
        throw NullPointerException()
    }
    return 0
}

/**
 * Passes the array's size to ChipzMappers.appendPlaceholders, then appends str and returns that
 * size, for example 3 for a three-entry array.
 */
fun appendIdAndText(array: LongSparseArray<*>, sb: StringBuilder, str: String): Int {
    val n = array.size()
    ChipzMappers.appendPlaceholders(sb, n)
    sb.append(str)
    return n
}

/**
 * Int arithmetic wraps on overflow. For example, "a" (hashCode 97) with 1 and 31 gives 98 * 31 =
 * 3038.
 */
fun combineHash(str: String, i2: Int, i3: Int): Int {
    return (str.hashCode() + i2) * i3
}

/**
 * Only the first file is used, here and in the two functions below. toMediaTypeOrNull yields null
 * when the guessed type cannot be parsed.
 */
fun buildCollectionContentType(
    collections: Collections,
    file: File,
    file2: File,
    str: String
) = collections.guessContentTypeFromFile(file).toMediaTypeOrNull()

fun buildReactionContentType(
    reactions: Reactions,
    file: File,
    file2: File,
    str: String
) = reactions.guessContentTypeFromFile(file).toMediaTypeOrNull()

fun buildUserContentType(
    users: Users,
    file: File,
    destination: File,
    str: String
) = users.guessContentTypeFromFile(file).toMediaTypeOrNull()

/**
 * Both arguments are ignored, and each call returns a new empty builder.
 */
fun newBuilderFor(requestContext: ApiClient, str: String): Request.Builder {
    return Request.Builder()
}

/**
 * Returns the builder's whole content, not just the appended part.
 */
fun appendLongAndText(sb: StringBuilder, j: Long, str: String): String {
    sb.append(j)
    sb.append(str)
    return sb.toString()
}

/**
 * Codes 1 to 5 map to the names below. Any other code throws NullPointerException.
 */
fun editorTypeName(i: Int): String {
    if (i == 1) {
        return "VIDEO_EDITOR"
    }
    if (i == 2) {
        return "VIDEO_EDITING"
    }
    if (i == 3) {
        return "STICKER"
    }
    if (i == 4) {
        return "TEXT"
    }
    if (i != 5) {
        throw NullPointerException()
    }
    return "MENTION"
}
