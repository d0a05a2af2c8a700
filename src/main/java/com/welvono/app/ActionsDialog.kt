package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet

/** The create sheet of the centre button. */
class ActionsDialog : FeatureFlags {
    override fun createFragment(): Fragment = CreatePostBottomSheet()
}
