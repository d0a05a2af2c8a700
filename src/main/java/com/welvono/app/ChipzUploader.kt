/*
 * Declares a contract for turning a named image value into a multipart request part, with an
 * optional progress flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MultipartBody

interface ChipzUploader {

    /**
     * Callers may pass null to skip progress tracking, and must handle a null part.
     */
    fun upload(image: Pair<String, Any>, progressFlow: MutableStateFlow<TwoTuple<Long, Long>?>?): MultipartBody.Part?

    class ByteFile(
        val byteArray: ByteArray,
        val originalFile: String
    )
}
