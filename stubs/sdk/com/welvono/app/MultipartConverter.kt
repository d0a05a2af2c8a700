// Stand-in for the support chat SDK's multipart converter (the SDK is not served by any registry):
// a picked file as one part of a multipart/form-data body.
package com.welvono.app

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MultipartConverter {
    fun part(name: String, fileName: String, bytes: ByteArray, mediaType: String?): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(mediaType?.toMediaTypeOrNull()))
}
