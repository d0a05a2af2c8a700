package com.welvono.app

import okio.Timeout
import okio.Sink

/**
 * All Sink members forward to delegate; timeout and toString cannot be overridden.
 */
abstract class ForwardingSink(val delegate: Sink) : Sink by delegate  {
    final override fun timeout(): Timeout = delegate.timeout()

    final override fun toString() = javaClass.simpleName + "(" + delegate + ")"
}
