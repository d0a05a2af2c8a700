package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment

/** Kind 0: the prompter's onboarding (MainNavigator.openPrompterOnboarding); no caller opens kind 1. */
class PagerDialog(private val kind: Int) : FeatureFlags {
    override fun getKey(): String = "PagerDialog$kind"

    override fun createFragment(): Fragment = PrompterOnboardingFragment()
}
