package com.welvono.app

import android.view.View
import com.welvono.app.PublishBinding as PlayerBinding
import com.welvono.app.TickerEvent as PlaybackState
import kotlin.jvm.internal.Lambda

class PlaybackStateVisibilityLambda(private val binding: PlayerBinding) :
  Lambda<Unit>(
    1
  ),
  Function1<PlaybackState, Unit> {
  override fun invoke(state: PlaybackState) {
    // The icon shows only in PAUSE. INVISIBLE keeps its layout space.
    binding.playIcon.visibility = if (state != PlaybackState.PAUSE) View.INVISIBLE else View.VISIBLE
  }
}
