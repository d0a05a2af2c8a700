package com.welvono.app

/** A flow of events that are emitted to every collector: kotlinx MutableSharedFlow. */
typealias EventChannel<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>
