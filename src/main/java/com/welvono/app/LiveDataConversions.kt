package com.welvono.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a [Flow] that emits the values posted to this [LiveData].
 *
 * The observer is removed when the collection stops.
 */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    // trySend never suspends; with conflate, a slow collector sees only the latest value.
    val observer = Observer<T> { trySend(it) }

    // observeForever must run on the main thread; immediate skips re-dispatch when already there.
    withContext(Dispatchers.Main.immediate) {
        observeForever(observer)
    }

    awaitClose {
        // Remove the observer on the main thread
        GlobalScope.launch(Dispatchers.Main.immediate) {
            removeObserver(observer)
        }
    }

}.conflate()
