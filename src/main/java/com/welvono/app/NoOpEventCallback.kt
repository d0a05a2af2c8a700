package com.welvono.app

/** Default callback which does nothing */
object NoOpEventCallback : (PlayerEvent) -> Unit {
    /**
     * Ignores every event until a real callback is assigned.
     */
    override fun invoke(event: PlayerEvent) = Unit
}
