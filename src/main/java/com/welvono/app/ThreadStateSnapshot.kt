package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread context elements of [context] that were updated, each beside the old value that
 * restoring it puts back.
 */
class ThreadStateSnapshot(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField val values = arrayOfNulls<Any?>(size)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)
    @JvmField var index = 0
}
