/*
 * Shows the pause indicator only for a PAUSE ticker event and otherwise hides it while keeping its
 * layout space.
 */
package com.welvono.app

import androidx.core.view.isInvisible

internal class TickerStateVisibilityObserver(private val binding: VideoEditComponent): Function1<TickerEvent, Unit> {
    override fun invoke(tickerState: TickerEvent) {
        binding.pauseIndicator.isInvisible = tickerState != TickerEvent.PAUSE
    }
}
