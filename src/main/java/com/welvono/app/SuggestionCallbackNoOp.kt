/*
 * Callback for a tag text and its range that ignores each value.
 */
package com.welvono.app

internal data object SuggestionCallbackNoOp : Function1<Pair<String, IntRange>, Unit> {
    override fun invoke(value: Pair<String, IntRange>) {
    }
}
