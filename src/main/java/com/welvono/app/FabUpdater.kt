/*
 * Applies a FAB state to the FAB container and its unread counter, comparing it with the previous
 * state so that only changed parts are touched. On the first call (previous is null) everything is
 * set directly. After that, visibility changes are animated, the counter is redrawn only when the
 * count differs, and a click event is passed on only when its object changed.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class FabUpdater(
    private val container: ViewGroup,
    private val animations: FabAnimator,
    private val counterView: TextView,
    private val onFabClick: () -> Unit
) {

    /** Counts above this value are shown as "99+" */
    private val UNREAD_COUNTER_MAX = 99

    fun update(previous: MessagesViewModel.FabState?, current: MessagesViewModel.FabState) {
        // Visibility
        if (previous == null || previous.isVisible != current.isVisible) {
            if (previous == null) {
                // With no previous state there is nothing to animate from, so visibility is set
                // directly, using INVISIBLE so the container keeps its layout space.
                container.visibility = if (current.isVisible) View.VISIBLE else View.INVISIBLE
            } else if (current.isVisible && !previous.isVisible) {
                container.startAnimation(animations.fabShowAnimation)
            } else if (!current.isVisible && previous.isVisible) {
                container.startAnimation(animations.fabHideAnimation)
            }
        }

        // Counter
        if (previous == null || previous.unreadCount != current.unreadCount) {
            val count = current.unreadCount
            // Caps the label, so 150 shows "99+" while 99 shows "99".
            counterView.text = if (count > UNREAD_COUNTER_MAX) "99+" else count.toString()
            // A zero or negative count hides the badge but still writes its text.
            counterView.visibility = if (count <= 0) View.INVISIBLE else View.VISIBLE
        }

        // Click
        if (previous == null || previous.fabClickEvent != current.fabClickEvent) {
            // Hands onFabClick to the event's consume, so an unchanged event object is never
            // passed on twice.
            current.fabClickEvent?.consume { onFabClick() }
        }
    }
}
