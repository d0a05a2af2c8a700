/*
 * Boolean callback that ignores each value, serving as a listener default.
 */
package com.welvono.app

internal data object BooleanCallbackNoOp : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
