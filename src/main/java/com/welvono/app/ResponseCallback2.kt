@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Callback as ResponseListener
import retrofit2.Invocation as MethodTag
import kotlin.KotlinNullPointerException as NullResponseException

private class ResponseCallback2(
    private val continuation: CancellableContinuation<Any>
) : ResponseListener<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A successful response with a null body becomes a NullResponseException naming the
        // declaring class and method. A non-successful one becomes an HttpException.
        val result = if (response.isSuccessful()) {
            response.body()?.let { Result.success(it) } ?: run {
                val invocation = call.request()
                // Throws if the request carries no MethodTag.
                val method = MethodTag::class.java.cast(invocation.tags.get(MethodTag::class.java))!!.method()
                val exception = NullResponseException(
                    "Response from " +
                        method.declaringClass.getName() +
                        '.' +
                        method.name +
                        " was null but response body type was declared as non-null"
                )
                Result.failure<Any>(exception)
            }
        } else {
            Result.failure<Any>(HttpException(response))
        }
        // Each callback resumes the continuation exactly once.
        continuation.resumeWith(result)
    }

    override fun onFailure(call: Call<Any>, e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }
}
