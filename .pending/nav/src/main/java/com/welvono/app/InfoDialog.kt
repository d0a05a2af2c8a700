package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.modules.feed.core.ui.RestrictedResponseMessageBottomSheet

/** The notice that answers to a video are restricted (a sheet with a close button). */
class InfoDialog : FeatureFlags {
    override fun createFragment(): Fragment = RestrictedResponseMessageBottomSheet()
}
