/*
 * Hands the profile tab view to the fragment's tooltip interactor as a bookmark tap.
 */
package com.welvono.app

import com.welvono.chipz.ui.tab.TabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView

suspend fun showAnswerTooltip(fragment: TabsFragment, profileTab: BottomNavigationItemView) {
    fragment.answerButtonTooltipInteractor.handleBookmarkTap(profileTab)
}
