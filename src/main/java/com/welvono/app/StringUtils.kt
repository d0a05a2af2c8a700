/*
 * Holds small helpers for concatenating strings, for turning values into multipart request parts
 * and for mapping step numbers to names.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.apis.CameoSticker
import com.welvono.platform.services.apis.Content
import java.io.File
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object StringUtils {
    fun _values(): IntArray {
        return OutlinedHelpers.ordinals(18)
    }

    fun appendFileName(file: File, sb: StringBuilder, upper: Char): String {
        // Appends to the caller's builder, so its earlier contents stay at the front of the result
        // and the builder stays modified.
        val s = sb.append(file.name)
            .append(upper)
            .toString()
        return s
    }

    fun concatWithInts(a: String, i: Int, b: String, j: Int): String {
        // Ints are written in decimal: ("a", 1, "b", 2) gives "a1b2".
        return a + i + b + j
    }

    fun concatThree(a: String, b: String, c: String): String {
        return a + b + c
    }

    fun formatParameter(entry: Map.Entry<*, *>, f: Content, upper: String, lower: String, key: String): String {
        // Only entry.value is used; every other parameter is ignored.
        val paramToString = f.parameterToString(entry.value)
        return paramToString
    }

    fun writeAuthorization(msc: Authorization, s: Any?, param: MediaType, repository: MultipartBody.Builder, bodyBuilder: Headers) {
        // The value's string form becomes a body of the given media type, which is added as one
        // part with the given headers.
        val p = msc.parameterToString(s).toRequestBody(param)
        repository.addPart(bodyBuilder, p)
    }

    fun writeCameoSticker(sticker: CameoSticker, s: Any?, param: MediaType, repository: MultipartBody.Builder, entity: Headers) {
        val p = sticker.parameterToString(s).toRequestBody(param)
        repository.addPart(entity, p)
    }

    fun stepName(i: Int): String {
        // Any other number, including 0, maps to the text "null", not to a null reference.
        val s: String = when (i) {
            1 -> "INITIALIZE"
            2 -> "SWITCH_TO_SOURCE_SERVICE"
            3 -> "DECODE_DATA"
            else -> "null"
        }
        return s
    }
}
