package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ProducerScope as yc2
import kotlinx.coroutines.channels.BufferOverflow as ki
import kotlinx.coroutines.flow.internal.ChannelFlow as cm
import com.welvono.app.BlockChannelFlow as dm

class CallbackFlowBuilder<T>(
    private val e: suspend yc2<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: ki
) : dm<T>(e as Function2<yc2<T>, kotlin.coroutines.Continuation<Unit>, Any?>, context, capacity, onBufferOverflow) {

    /**
     * Returns a copy that keeps the same block and changes only the context, capacity and overflow
     * settings.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: ki
    ): cm<T> = CallbackFlowBuilder(e, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: yc2<T>) {
        e(scope)
        // Runs after the block finishes. If scope.y() is false, it throws IllegalStateException
        // with this message.
        check(scope.isClosedForSend) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        }
    }
}
