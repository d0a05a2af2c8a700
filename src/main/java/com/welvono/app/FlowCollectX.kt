package com.welvono.app

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * collectLatest whose action may fail: an exception thrown by the action for one value is logged
 * and the collection goes on with the next value. Cancellation still stops it.
 */
suspend fun <T> Flow<T>.collectLatestSafely(action: suspend (T) -> Unit) = collectLatest {
    try {
        action(it)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
    }
}

/** Collects the flow in [lifecycleScope] until that scope ends. */
fun <T> Flow<T>.collectIn(lifecycleScope: CoroutineScope, action: suspend (T) -> Unit): Job =
    lifecycleScope.launch { collect { action(it) } }

/** Hands every value to [collector] in [lifecycleScope] until that scope ends. */
fun <T> Flow<T>.collectIn(lifecycleScope: CoroutineScope, collector: FlowCollector<T>): Job =
    lifecycleScope.launch { collect(collector) }

/** Collects the flow in [lifecycleScope], handing [action] each value with the one before it (null at first). */
fun <T> Flow<T>.collectWithPrevious(lifecycleScope: CoroutineScope, action: suspend (T?, T) -> Unit): Job {
    var previous: T? = null
    return collectIn(lifecycleScope) { action(previous, it); previous = it }
}
