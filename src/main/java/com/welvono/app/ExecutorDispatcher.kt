/*
 * An abstract coroutine dispatcher that also exposes an Executor and can be closed.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ExecutorDispatcher : CoroutineDispatcher(), Closeable {
    /**
     * With this key, a context lookup returns the dispatcher only when it is an
     * ExecutorDispatcher, and null otherwise.
     */
    @OptIn(ExperimentalStdlibApi::class)
    public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher>(CoroutineDispatcher, {
        it as? ExecutorDispatcher
    })

    public abstract val executor: Executor
}
