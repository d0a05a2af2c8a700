package com.welvono.app

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/** Wraps a suspending block into a continuation that runs the block when resumed. */
fun <T> createBlockContinuation(block: suspend () -> T, completion: Continuation<T>): Continuation<Unit> =
    block.createCoroutineUnintercepted(completion)
