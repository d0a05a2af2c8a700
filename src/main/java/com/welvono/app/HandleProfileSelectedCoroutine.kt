/*
 * Runs the profile-tab selection only as the action given to the authentication use case.
 */
package com.welvono.app

import com.welvono.chipz.ui.tab.TabsFragment

suspend fun handleProfileSelected(
    fragment: TabsFragment,
    reselect: Boolean,
) {
    fragment.authNavigationUseCase.authenticate(
        action = { profileSelectedTabs(fragment, reselect) },
    )
}
