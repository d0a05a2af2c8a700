package com.welvono.app

/**
 * Builds the prepend hint flow of [snapshot] while its state lock is held and collects it.
 */
class PageHintsConsumer(
    private val snapshot: PageSnapshot<Any, Any>,
) : suspend (CoroutineScopeHandle) -> Unit {
    /**
     * The hint flow is built while the mutex is held, so it reads one consistent state.
     */
    override suspend fun invoke(scope: CoroutineScopeHandle) {
        val holder = snapshot.stateHolder
        val mutex = holder.mutex
        mutex.lock(null)
        val hints: StartingFlow
        try {
            val state = holder.state
            val generations = SupportFunctions.consumeAsFlow(state.prependGenerationIds)
            val startAction = PrependStartAction(state, null)
            hints = StartingFlow(startAction, generations)
        } finally {
            // The lock is released before collecting, so other users of the mutex are not held off
            // for the whole collection.
            mutex.unlock(null)
        }
        PageSnapshot.collectHints(snapshot, hints, HintLoadType.PREPEND)
    }
}
