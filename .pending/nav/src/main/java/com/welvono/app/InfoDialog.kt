package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.moderation.presentation.ModerationRestrictionBottomSheet

/** The moderation restriction notice (MainNavigator.openModerationRestriction, on an HTTP 403). */
class InfoDialog : FeatureFlags {
    override fun createFragment(): Fragment = ModerationRestrictionBottomSheet()
}
