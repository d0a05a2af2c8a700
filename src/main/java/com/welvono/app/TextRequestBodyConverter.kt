/*
 * Turns any value into a plain-text UTF-8 request body through toString, so a null becomes the
 * text "null".
 */
package com.welvono.app

import retrofit2.Converter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
internal object TextRequestBodyConverter : Converter<Any?, RequestBody> {

    private val contentType = "text/plain; charset=UTF-8".toMediaType()

    override fun convert(value: Any?): RequestBody = value.toString().toRequestBody(contentType)
}
