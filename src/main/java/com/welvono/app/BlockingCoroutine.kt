/*
 * A coroutine whose completion wakes one given parked thread, so that thread can wait until the
 * coroutine finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.AbstractCoroutine
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    /**
     * Unparking is skipped when completion runs on the blocked thread itself, because that thread
     * is not parked then.
     */
    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) LockSupport.unpark(blockedThread)
    }
}
