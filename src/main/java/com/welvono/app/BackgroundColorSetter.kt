/*
 * Function object that paints the given color onto the bottom sheet fragment's container
 * background.
 */
package com.welvono.app

import com.welvono.modules.bottomsheet.core.ui.TestParentBottomSheetFragment

class BackgroundColorSetter(
    private val fragment: TestParentBottomSheetFragment
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        fragment.binding.container.setBackgroundColor(color)
    }
}
