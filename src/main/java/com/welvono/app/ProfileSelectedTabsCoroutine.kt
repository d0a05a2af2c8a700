/*
 * Handles a tap on the profile tab. A first selection starts the tooltip in the fragment's
 * lifecycle scope, marks the profile tab selected and shows progress, while a reselect only
 * selects the tab again.
 */
package com.welvono.app

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvono.chipz.ui.tab.TabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import kotlinx.coroutines.launch

fun profileSelectedTabs(fragment: TabsFragment, reselect: Boolean) {
    if (!reselect) {
        with(fragment) {
            val profileTab = binding?.tabBar?.findViewById<View>(R.id.profile) as BottomNavigationItemView?
            profileTab?.let {
                lifecycleScope.launch {
                    showAnswerTooltip(fragment, it)
                }
            }
            selectedTabId = R.id.profile
            bottomTabNavigator.showProgress()
        }
    } else {
        fragment.selectTab(R.id.profile)
    }
}
