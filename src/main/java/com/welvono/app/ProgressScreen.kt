package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.auth.presentation.login.LoginFragment

/** The auth flow's first screen: the phone login (not after a logout; it requires its arguments). */
class ProgressScreen : FragmentFactory {
    override fun getKey(): String = "AUTH_SCREEN_SCOPE_KEY"

    override fun createFragment(): Fragment = LoginFragment().apply { arguments = bundleOf("wasLogout" to false) }
}
