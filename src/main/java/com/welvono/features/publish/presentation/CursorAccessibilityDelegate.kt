/*
 * Forwards text-selection changes of the tags input to PublishViewModel as a CursorMovedAction,
 * after the default accessibility dispatch, so the view model can work out which tag the cursor
 * sits in.
 */
package com.welvono.features.publish.presentation

import android.view.View
import android.view.accessibility.AccessibilityEvent

internal class CursorAccessibilityDelegate(
    private val fragment: PublishFragment,
) : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(
        host: View,
        eventType: Int,
    ) {
        super.sendAccessibilityEvent(host, eventType)
        if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
            fragment.viewModel.doAction(
                PublishViewModel.UiAction.CursorMovedAction(fragment.binding.tagsInput.selectionStart),
            )
        }
    }
}
