package com.welvono.app

import okhttp3.MediaType.Companion.toMediaType
import com.welvono.app.RequestBody
import com.welvono.app.RequestBody.Companion.toRequestBody
import com.welvono.app.Converter

internal object TextRequestBodyConverter : Converter<Any?, RequestBody> {

    private val contentType = "text/plain; charset=UTF-8".toMediaType()

    /**
     * Null becomes the text "null"; any other value is sent as its toString.
     */
    override fun convert(value: Any?): RequestBody = value.toString().toRequestBody(contentType)
}
