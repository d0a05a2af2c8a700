package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.features.auth.presentation.login.LoginFragment

/** The auth flow's first screen: the phone login. */
class ProgressScreen : FragmentFactory {
    override fun getKey(): String = "AUTH_SCREEN_SCOPE_KEY"

    override fun createFragment(): Fragment = LoginFragment()
}
