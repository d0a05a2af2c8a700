/*
 * Coroutine adapters: a shared IO dispatcher, a debouncer keeping only the latest value, a
 * Handler-backed dispatcher and a Flow of view clicks.
 */
package com.welvono.platform.stdlib

import android.os.Handler
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private const val MAX_DELAY = 4611686018427387903L

val IO: ExecutorCoroutineDispatcher = SchedulersX.IO.asCoroutineDispatcher()


// Cancels the pending call on every new value, so only the last one within delayMillis runs.
fun <T> debounceUnitlLast(
    delayMillis: Long = 300L,
    scope: CoroutineScope,
    action: suspend (T) -> Unit
): (T) -> Unit {
    // Captured by the returned lambda, so every call of that one lambda shares and replaces the
    // same pending job.
    var debounceJob: Job? = null
    return { t: T ->
        debounceJob?.cancel()
        debounceJob = scope.launch {
            delay(delayMillis)
            action(t)
        }
    }
}

fun Handler.dispatcher(name: String?): CoroutineContext {
    return asCoroutineDispatcher(name)
}

fun View.onClicked(): Flow<Unit> {
    return callbackFlow<Unit> {
        setOnClickListener {
            // trySend never suspends, so a click is dropped if the channel buffer is full.
            trySend(Unit)
        }
        // Keeps the flow open until the collector cancels, then removes the listener so the view
        // stops feeding the closed channel.
        awaitClose {
            setOnClickListener(null)
        }
    }
}
