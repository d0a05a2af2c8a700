/*
 * Sizes a bottom sheet once, on the first layout of the view it listens to, setting the sheet
 * view's minimum height and its behavior's maximum height to the container height minus the
 * sheet's offset.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment

class BottomSheetLayoutListener(
    private val container: ViewGroup,
    private val bottomSheet: BaseBottomSheetDialogFragment<*>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistering first makes the sizing run only once.
        view.removeOnLayoutChangeListener(this)

        val height = container.height - bottomSheet.getHeightOffset()
        bottomSheet.view?.minimumHeight = height
        val behavior = bottomSheet.sheetBehavior
        behavior.maxHeight = height
    }
}
