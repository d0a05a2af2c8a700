/*
 * Callback for a list of tags that ignores each list it receives.
 */
package com.welvono.app

internal data object TagListCallbackNoOp : Function1<List<String>, Unit> {
    override fun invoke(value: List<String>) {
    }
}
