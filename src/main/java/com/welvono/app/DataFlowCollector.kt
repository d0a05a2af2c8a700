/*
 * Turns a flow of ReadState into plain values for upstream, ending collection with an exception on
 * any other state.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

/** Forwards data values downstream and throws for failed or uninitialized states */
class DataFlowCollector<T : Any?>(
    val upstream: FlowCollector<T>
) : FlowCollector<ReadState<T>> {

    /**
     * FailedResult and ReadFailure rethrow their stored exceptions unchanged; FinalState raises
     * IllegalStateException.
     */
    override suspend fun emit(value: ReadState<T>) {
        when (value) {
            is FailedResult -> throw value.finalException
            is ReadValue -> upstream.emit(value.value)
            is ReadFailure -> throw value.readException
            is FinalState -> error(
                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
        }
    }
}
