package com.welvono.app

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the producer until its channel is closed, then runs block. The finally clause also runs
 * block when the wait is cancelled, so cleanup happens either way.
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    val scopeCoroutineContext = coroutineContext
    check(scopeCoroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> {
            invokeOnClose { cause -> it.resume(Unit) }
        }
    } finally {
        block.invoke()
    }
}
