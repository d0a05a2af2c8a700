/*
 * Shows the play icon only for a PAUSE event; every other ticker event hides it while keeping its
 * layout space.
 */
package com.welvono.app

import android.view.View
import kotlin.jvm.internal.Lambda

class PlaybackStateVisibilityLambda(private val binding: PublishBinding) :
  Lambda<Unit>(
    1
  ),
  Function1<TickerEvent, Unit> {
  override fun invoke(state: TickerEvent) {
    binding.playIcon.visibility = if (state != TickerEvent.PAUSE) View.INVISIBLE else View.VISIBLE
  }
}
