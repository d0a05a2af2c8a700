package com.welvono.app

import okio.Timeout
import okio.Sink as Closeable2

/**
 * All Closeable2 members forward to delegate; timeout and toString cannot be overridden.
 */
abstract class ForwardingSink(val delegate: Closeable2) : Closeable2 by delegate  {
    final override fun timeout(): Timeout = delegate.timeout()

    final override fun toString() = javaClass.simpleName + "(" + delegate + ")"
}
