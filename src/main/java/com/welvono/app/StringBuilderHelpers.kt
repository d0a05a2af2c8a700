/*
 * Static helpers that append values to a caller's StringBuilder and return its text. Others
 * convert request parameter values through API serializer objects, register table columns by name,
 * and add text parts to multipart request bodies. The builder helpers mutate the builder they are
 * given, so later calls keep extending the same content.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.apis.CameoSticker
import com.welvono.platform.services.apis.Subscriptions
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.room.util.TableInfo

internal object StringBuilderHelpers {
    @JvmStatic
    fun concatWithCapacity(capacity: Int, string1: String, string2: String): String {
        // Capacity only presizes the buffer; a smaller value still grows to fit both strings.
        return StringBuilder(capacity).append(string1).append(string2).toString()
    }

    @JvmStatic
    fun appendIntAndString(stringBuilder: StringBuilder, int: Int, string: String): String {
        stringBuilder.append(int)
        stringBuilder.append(string)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun appendLongAndChar(stringBuilder: StringBuilder, long: Long?, char: Char): String {
        // A null long appends the text "null". With an empty builder, 42 and '/' return "42/",
        // while null and '/' return "null/".
        stringBuilder.append(long)
        stringBuilder.append(char)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun appendTwoStrings(stringBuilder: StringBuilder, string1: String, string2: String): String {
        stringBuilder.append(string1)
        stringBuilder.append(string2)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun authorizationParameterValue(
        entry: Map.Entry<*, *>,
        parameter: Authorization,
        method: String,
        url: String,
        reason: String
    ): String {
        return parameter.parameterToString(entry.value)
    }

    @JvmStatic
    fun cameoStickerParameterValue(
        entry: Map.Entry<*, *>,
        parameterToString: CameoSticker,
        method: String,
        platform: String,
        developer: String
    ): String {

        return parameterToString.parameterToString(entry.value)
    }

    @JvmStatic
    fun putAndCreateSet(
        parameters: HashMap<String, TableInfo.Column>,
        paramName: String,
        parameter: TableInfo.Column,
        size: Int
    ): HashSet<Any?> {
        // A column already stored under the same name is replaced. The returned set is new and
        // empty, with size as its initial capacity.
        parameters[paramName] = parameter
        return HashSet<Any?>(size)
    }

    @JvmStatic
    fun encodeAssetsParameter(
        parameterToString: Assets,
        parameterValue: Any?,
        mediaType: MediaType,
        httpRequestBuilder: MultipartBody.Builder,
        paramName: Headers
    ) {
        // The string is encoded as UTF-8 unless mediaType names another charset. addPart rejects
        // headers that already contain Content-Type or Content-Length.
        httpRequestBuilder.addPart(
            paramName,
            parameterToString.parameterToString(parameterValue).toRequestBody(mediaType)
        )
    }


    @JvmStatic
    fun encodeSubscriptionsParameter(
        parameterToString: Subscriptions,
        parameterValue: Any?,
        mediaType: MediaType,
        httpRequestBuilder: MultipartBody.Builder,
        paramName: Headers
    ) {
        // Works like the assets variant but converts the value with the Subscriptions serializer.
        httpRequestBuilder.addPart(
            paramName,
            parameterToString.parameterToString(parameterValue).toRequestBody(mediaType)
        )
    }
}
