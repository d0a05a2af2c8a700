package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.auth.presentation.login.LoginFragment

/**
 * The phone login in place of the current screen (MainNavigator.openAuthScreen); [isAuth] tells it
 * that the user was logged out. The login reads none of the texts.
 */
class LinkInfoScreen(
    private val isAuth: Boolean,
    linkText: String?,
    linkIcon: String?,
    description: String?,
    buttonTitle: String?
) : FragmentFactory {
    override fun getKey(): String = "AUTH_SCREEN_SCOPE_KEY"

    override fun createFragment(): Fragment = LoginFragment().apply { arguments = bundleOf("wasLogout" to isAuth) }
}
