package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.moderation.presentation.ModerationRestrictionBottomSheet

/** Kind 0: the moderation restriction notice (MainNavigator.openModerationRestriction); no caller opens kind 1. */
class PagerDialog(private val kind: Int) : FeatureFlags {
    override fun getKey(): String = "PagerDialog$kind"

    override fun createFragment(): Fragment = ModerationRestrictionBottomSheet()
}
