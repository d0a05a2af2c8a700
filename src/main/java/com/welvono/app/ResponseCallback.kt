/*
 * Bridges an OkHttp callback into a CompletableFuture. A 2xx response completes the future with a
 * data source that reads the body's stream. Any other status logs the code and body, closes the
 * response, and fails the future with an IllegalStateException. A transport failure fails the
 * future with the IOException.
 */
package com.welvono.app

import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.internal.connection.RealCall
import java.util.concurrent.CompletableFuture
import android.os.Bundle
import java.io.IOException

class ResponseCallback(
    private val result: CompletableFuture<ParcelFileDataSource>,
    realCall: RealCall
) : Callback {
    private val call: Call = realCall


    override fun onFailure(call: Call, e: IOException) {
        result.completeExceptionally(e)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {

        //Response Status 200~299
        // 성공하면data 받음
        if (response.code in 200..299) {
            val body = response.body ?: throw IOException("body response null")

            // Only the type and subtype are kept, so "text/html; charset=utf-8" gives "text/html".
            // The value is empty when there is no content type.
            val type = body.contentType()?.run {
                "${this.type}/${this.subtype}"
            } ?: ""
            body.contentLength()

            val bundle = Bundle()
            for (mapValue in response.headers) {
                bundle.putString(mapValue.first, mapValue.second)
            }

            val bh =
                ParcelFileDataSource(mimeType = type, extractor = body.source())

            // If the future or the call was cancelled, the body is closed instead, so its stream
            // is not left open.
            if (!result.isCancelled && !this.call.isCanceled()) {
                result.complete(bh)
            } else {
                body.close()
            }
        }
        //Response Status 100~199 300~399 400~499 500~599
        // 요청이 실패하면 Error message 받음
        else {
            val L = Logger2.forest
            L.tagAll(ResponseCallback::class.java.simpleName)
            // The body is read as text before the response is closed.
            val message = response.body?.string()
            L.d("Error code: ${response.code}, error message: $message")

            response.close()
            // Non-2xx responses complete the result future with an IllegalStateException.
            result.completeExceptionally(
                IllegalStateException("error code: ${response.code}, error message: $message")
            )
        }
    }

}
