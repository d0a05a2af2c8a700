package com.welvono.app

import androidx.core.view.isInvisible
import com.welvono.app.TickerEvent as PlaybackState

internal class TickerStateVisibilityObserver(private val binding: VideoEditComponent): Function1<PlaybackState, Unit> {
    override fun invoke(tickerState: PlaybackState) {
        // The indicator is shown only in PAUSE. Invisible keeps its layout space.
        binding.pauseIndicator.isInvisible = tickerState != PlaybackState.PAUSE
    }
}
