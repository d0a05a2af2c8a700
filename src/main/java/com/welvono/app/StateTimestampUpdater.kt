package com.welvono.app

/**
 * Подставляет временную метку в состояние через copy (лямбда для updateState).
 */
class StateTimestampUpdater(
    private val timestamp: Long,
) : Function1<PublishState, PublishState> {
    /**
     * Only sessionTime changes, and every other field keeps its current value.
     */
    override fun invoke(state: PublishState): PublishState = state.copy(
        sessionTime = timestamp,
    )
}
