package com.welvono.app

import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.login.LoginFragment

/** The scoped component of the auth screens: phone login, the SMS code and the nickname. */
interface AuthComponent : PreviewEngine {
    fun inject(fragment: LoginFragment)
    fun inject(fragment: AuthCodeFragment)
    fun inject(fragment: CreateNicknameFragment)
}
