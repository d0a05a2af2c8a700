package com.welvono.app

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

/**
 * The resumed caller gets an interceptor bound to this thread, which stays occupied until
 * controlJob completes; runBlocking always installs one, so the !! holds.
 */
class RoomTransactionRunnable(
    private val continuation: CancellableContinuation<ContinuationInterceptor>,
    private val controlJob: Job
) : Runnable {
    override fun run() {
        runBlocking {
            // Hands the dispatcher of this blocking thread to the waiting coroutine, then keeps the thread busy until the job ends.
            continuation.resume(coroutineContext[ContinuationInterceptor]!!)
            controlJob.join()
        }
    }
}
