/*
 * Hands authenticate a lambda for the activity tab. If the tab is not selected, the lambda records
 * R.id.activity, clears the navigator draft and sets the activity badge to 0. Otherwise it calls
 * selectTab.
 */
package com.welvono.app

import com.welvono.chipz.ui.tab.TabsFragment

class TabsActivitySelectedContinuation(private val fragment: TabsFragment, private val selected: Boolean) {
  suspend operator fun invoke() {
    val authNavigationUseCase = fragment.authNavigationUseCase
    authNavigationUseCase.authenticate({
      if (!selected) {
        fragment.selectedTabId = R.id.activity
        val bottomTabNavigator = fragment.bottomTabNavigator
        bottomTabNavigator.clearDraft()
        fragment.updateActivityBadge(0L)
      } else {
        val activityTabId = R.id.activity
        val appStartSent = TabsFragment.appStartSent
        fragment.selectTab(activityTabId)
      }
    })
  }
}
