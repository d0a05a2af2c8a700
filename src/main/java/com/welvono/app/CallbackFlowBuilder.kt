package com.welvono.app

import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    private val e: suspend yc2<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: ki
) : dm<T>(e, context, capacity, onBufferOverflow) {

    /**
     * Returns a copy that keeps the same block and changes only the context, capacity and overflow
     * settings.
     */
    override fun f(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: ki
    ): cm<T> = CallbackFlowBuilder(e, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: yc2<T>) {
        e(scope)
        // Runs after the block finishes. If scope.y() is false, it throws IllegalStateException
        // with this message.
        check(scope.y()) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        }
    }
}
