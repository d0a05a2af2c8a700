/*
 * A coroutine context element that carries a transaction's control job and dispatcher. Coroutines
 * look it up through the Key companion, and threadCount is a shared atomic counter that starts at
 * zero.
 */
package com.welvono.app

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class TransactionContext(
    val transactionThreadControlJob: Job,
    val transactionDispatcher: CoroutineDispatcher
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<TransactionContext>
        get() = Key

    val threadCount: AtomicInteger = AtomicInteger(0)

    companion object Key : CoroutineContext.Key<TransactionContext>
}
