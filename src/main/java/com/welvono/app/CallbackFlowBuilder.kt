/*
 * Runs a producer block against a channel scope and, once the block returns, requires the channel
 * to be closed for sending. create rebuilds the flow with new context, capacity or overflow
 * settings but keeps the same block, so buffered or fused copies run the same producer.
 */
package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow

class CallbackFlowBuilder<T>(
    private val e: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : BlockChannelFlow<T>(e as Function2<ProducerScope<T>, kotlin.coroutines.Continuation<Unit>, Any?>, context, capacity, onBufferOverflow) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = CallbackFlowBuilder(e, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        e(scope)
        // If the scope is still open here, the block returned without closing the channel, and
        // check throws IllegalStateException with the message below.
        check(scope.isClosedForSend) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        }
    }
}
