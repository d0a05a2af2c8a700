package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.AuthFlowDialogFragment

/** The auth flow over the current screen, for a guest's action of [kind]. */
class AuthDialog(private val kind: Int) : FragmentFactory {
    override fun getKey(): String = "AuthDialog$kind"

    override fun createFragment(): Fragment = AuthFlowDialogFragment()
}
