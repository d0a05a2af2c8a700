/*
 * Chooses its touch behaviour from kind, and always returns false so the touched view still
 * handles the event itself.
 */
package com.welvono.app

import android.view.MotionEvent
import android.view.View
import com.welvono.features.profile.presentation.ui.EditProfileFragment

class TouchInterceptListener(
    val owner: Any,
    val kind: Int,
) : View.OnTouchListener {

    // kind 0 belongs to the profile editor, every other kind to a transform state
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val fragment = owner as EditProfileFragment
            // Stops the profile scroll view from intercepting the gesture.
            fragment.binding.scrollView.requestDisallowInterceptTouchEvent(true)
            false
        }
        else -> {
            val viewTransformState = owner as ViewTransformState
            // dirty is true only while the last event was ACTION_DOWN, and any later action resets
            // it to false.
            viewTransformState.dirty = event.actionMasked == MotionEvent.ACTION_DOWN
            false
        }
    }
}
