/*
 * Adapts a Retrofit Callback to a suspended coroutine: each callback resumes the continuation with
 * a Result holding either the response body or an exception. Retrofit calls exactly one of
 * onResponse or onFailure per call, so the continuation is resumed once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Callback
import retrofit2.Invocation

private class ResponseCallback2(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A successful response with a null body becomes a KotlinNullPointerException naming the
        // declaring class and method. A non-successful one becomes an HttpException.
        val result = if (response.isSuccessful()) {
            response.body()?.let { Result.success(it) } ?: run {
                val invocation = call.request()
                // Throws if the request carries no Invocation.
                val method = Invocation::class.java.cast(invocation.tags.get(Invocation::class.java))!!.method()
                val exception = KotlinNullPointerException(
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
        // Both branches resume here, so a failure surfaces as an exception thrown in the suspended
        // caller.
        continuation.resumeWith(result)
    }

    override fun onFailure(call: Call<Any>, e: Throwable) {
        // The throwable passes through unchanged as the failure.
        continuation.resumeWith(Result.failure(e))
    }
}
