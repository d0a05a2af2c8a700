package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment

/** The prompter's onboarding (RecordViewModel's showInfoDialog, until its flag is stored). */
class InfoDialog : FeatureFlags {
    override fun createFragment(): Fragment = PrompterOnboardingFragment()
}
