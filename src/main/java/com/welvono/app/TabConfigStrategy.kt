/*
 * Acts as a TabLayoutMediator tab configuration callback that only logs the tab's position beside
 * the given position, setting no text or icon. tabType 0 casts viewModel to
 * FragmentSubscriptionsBinding, any other value to FragmentTabsBinding; a mismatched binding
 * throws ClassCastException.
 */
package com.welvono.app

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigStrategy(val viewModel: BindingRoot, val tabType: Int): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(tabType) {
            0 -> {
                val binding = viewModel as FragmentSubscriptionsBinding
                Logger.tag(binding.javaClass.simpleName)
                Logger.d("tabMediator, tab = ${tab.position}, position = $position")
            }

            else -> {
                val binding = viewModel as FragmentTabsBinding
                Logger.tag(binding.javaClass.simpleName)
                Logger.d("tabMediator, tab = ${tab.position}, position = $position")
            }
        }
    }

}
