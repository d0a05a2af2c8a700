/*
 * Creates a new auth-code fragment on each call, with the phone number stored under "phoneNumber"
 * in its arguments, and reports a fixed scope key.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.auth.presentation.code.AuthCodeFragment

class AuthCodeScreenFactory(private val phone: String) : FragmentFactory {

    override fun getKey(): String = SCOPE_KEY

    override fun createFragment(): Fragment {
        val fragment: Fragment = AuthCodeFragment()
        fragment.arguments = bundleOf("phoneNumber" to phone)
        return fragment
    }

    companion object {
        private const val SCOPE_KEY = "AUTH_SCREEN_SCOPE_KEY"
    }
}
