/*
 * Turns one name-value pair into a multipart form part for an upload request. Strings and Longs
 * become plain text fields, and a Uri becomes a file part that reports progress. A ByteFile
 * becomes a part built from its bytes, and any other value yields null.
 */
package com.welvono.app

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toFile
import com.welvono.app.AppUtils.getFileName
import com.welvono.app.AppUtils.getMimeType
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadPartFactory(
    val contentResolver: ContentResolver
): ChipzUploader {
    override fun upload(
        pair: Pair<String, Any>,
        progress: MutableStateFlow<TwoTuple<Long, Long>?>?
    ): MultipartBody.Part? =
        when (val value = pair.second) {
            is String -> MultipartBody.Part.createFormData(
                name = pair.first,
                value = value
            )
            is Long -> MultipartBody.Part.createFormData(
                name = pair.first,
                value = value.toString()
            )
            is Uri -> {
                // The Uri must point to a file, since toFile below rejects other schemes. The MIME
                // type and file name come from the content resolver, and an unparsable type leaves
                // the content type null.
                val contentType = contentResolver.getMimeType(value).toMediaTypeOrNull()
                val fileName = contentResolver.getFileName(value)
                val requestBody = FileUploadBody(
                    file = value.toFile(),
                    contentType = contentType,
                    progressListener = progress
                )
                MultipartBody.Part.createFormData(
                    name = pair.first,
                    filename = fileName,
                    body = requestBody
                )
            }
            is ChipzUploader.ByteFile -> {
                // originalFile is parsed only to look up the MIME type and file name; the body is
                // the in-memory bytes, so no progress is reported here.
                Uri.parse(value.originalFile).let { uri ->
                    val contentType = contentResolver.getMimeType(uri).toMediaTypeOrNull()
                    val fileName = contentResolver.getFileName(uri)

                    MultipartBody.Part.createFormData(
                        name = pair.first,
                        filename = fileName,
                        body = value.byteArray.toRequestBody(contentType)
                    )
                }
            }
            else -> null
        }
}
