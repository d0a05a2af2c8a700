package com.welvono.app

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetFragment

/** Back hides the fragment sheet; its dismiss callback then takes the fragment away. */
class BackPressCallback(private val fragment: BaseBottomSheetFragment<*>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
