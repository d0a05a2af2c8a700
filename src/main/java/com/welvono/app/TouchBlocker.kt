package com.welvono.app

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch on the view it is set on (the onboarding video is neither paused nor
 * seeked by a tap). [id] tells the touch handlers apart; 0 is the one in use.
 */
class TouchBlocker(private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
