package com.welvono.app

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// The exception is only rethrown after a real suspension on the default dispatcher.
public suspend fun suspendAndThrow(exception: Exception): Nothing =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // intercepted() makes the resume go through the caller's own dispatcher rather than
            // staying on the Default thread.
            continuation.intercepted().resumeWithException(exception)
        }
        // Always reports suspension; the caller resumes only with the exception, never a value.
        COROUTINE_SUSPENDED
    }
