/*
 * Eight of these signals carry no data and are singletons compared by identity. Warning and Error
 * carry the Throwable behind them.
 */
package com.welvono.app

/**
 * What a player reports to its view.
 */
sealed class PlayerEvent {
    object Started : PlayerEvent()
    object Playing : PlayerEvent()
    object Paused : PlayerEvent()
    object Buffering : PlayerEvent()
    object Ready : PlayerEvent()
    object FirstFrame : PlayerEvent()
    object Success : PlayerEvent()
    object Retry : PlayerEvent()
    /**
     * Warning and Error are data classes, so two events holding the same Throwable compare equal.
     */
    data class Warning(val error: Throwable) : PlayerEvent()
    data class Error(val error: Throwable) : PlayerEvent()
}
