/*
 * Dismisses the owning bottom sheet fragment once the sheet reaches the hidden state, whether
 * dragged or set there.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetDismissCallback(
    private val fragment: BaseBottomSheetFragment<*>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Other states, including collapsed, leave the fragment open.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismissFragment()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Nothing to do on slide events.
    }
}
