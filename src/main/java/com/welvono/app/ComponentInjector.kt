package com.welvono.app

import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragmentDialog
import com.welvono.modules.bottomsheet.core.ui.TestParentBottomSheetFragment

/** The scoped component of the bottom-sheet screens ([BottomSheetComponent]). */
interface ComponentInjector : PreviewEngine {
    fun inject(fragment: TestBottomSheetFragmentDialog)

    fun inject(fragment: TestParentBottomSheetFragment)
}
