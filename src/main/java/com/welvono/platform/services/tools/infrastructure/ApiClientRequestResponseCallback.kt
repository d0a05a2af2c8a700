package com.welvono.platform.services.tools.infrastructure

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response as HttpResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting request with the HTTP response, or with the failure. */
class ApiClientRequestResponseCallback(
    private val continuation: CancellableContinuation<HttpResponse>,
) : Callback {
    override fun onResponse(call: Call, response: HttpResponse) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        if (!continuation.isCancelled) continuation.resumeWithException(e)
    }
}

/** Cancels the HTTP call when the waiting coroutine is cancelled. */
class ApiClientRequestResponseCancel(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
