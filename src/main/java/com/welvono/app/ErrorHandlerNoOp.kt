/*
 * Error handler that discards each Throwable, serving as a default callback.
 */
package com.welvono.app

internal data object ErrorHandlerNoOp : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
    }
}
