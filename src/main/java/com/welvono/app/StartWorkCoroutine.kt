/*
 * Runs a coroutine worker's doWork and completes its future with the result, or with any throwable
 * it raises.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.work.CoroutineWorker

class StartWorkCoroutine(
    private val task: CoroutineWorker,
) {

    suspend fun run() {
        try {
            val fse = task.doWork()
            task.future.set(fse)
        } catch (t: Throwable) {
            task.future.setException(t)
        }
    }
}
