/*
 * Wraps data so consume runs its callback at most once, even across threads.
 */
package com.welvono.app

import java.util.concurrent.atomic.AtomicBoolean

internal class SingleEvent<out DATA>(val data: DATA) {
    private val handled = AtomicBoolean(false)

    fun consume(onProcess: (data: DATA) -> Unit) {
        if (!handled.getAndSet(true)) {
            onProcess(data)
        }
    }

}
