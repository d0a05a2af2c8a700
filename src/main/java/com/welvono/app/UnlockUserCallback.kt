package com.welvono.app

import com.welvono.features.profile.presentation.ui.ProfileFragment

/**
 * The profile menu's unblock (ProfileActionListener): the view model calls it once the user is
 * unblocked. The screen already shows the unblocked profile through BlockedChanged, and the app has
 * no notice text for an unblock, so nothing more is shown.
 */
class UnlockUserCallback(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() = Unit
}
