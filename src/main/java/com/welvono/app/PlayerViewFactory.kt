/*
 * Returns the given view cast to PlayerView, throwing ClassCastException otherwise; the Int is
 * unused.
 */
package com.welvono.app

import android.view.View
import com.google.android.exoplayer2.ui.PlayerView

object PlayerViewFactory : (View, Int) -> PlayerView {
    override fun invoke(p1: View, p2: Int): PlayerView = p1 as PlayerView
}
