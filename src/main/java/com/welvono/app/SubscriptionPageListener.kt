/*
 * Keeps the subscriptions view model's tab in step with the pager. When a page scroll settles, it
 * reads the selected tab code and finds the FollowType with that code. It then sends a
 * ChangeTabAction with that type.
 */
package com.welvono.app

import androidx.viewpager2.widget.ViewPager2
import com.welvono.features.subscriptions.presentation.SubscriptionsFragment
import com.welvono.subscriptions.presentation.SubscriptionsViewModel

class SubscriptionPageListener(
    private val fragment: SubscriptionsFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            // Dragging and settling states are ignored, so the action is sent once per settled
            // scroll.
            ViewPager2.SCROLL_STATE_IDLE -> {
                Logger2.forest.apply {
                    tagAll(SubscriptionPageListener::class.java.simpleName)
                    debug("onPageScrollStateChanged")
                }
                val selectedTab = fragment.binding.tabs.selectedTab
                // first throws NoSuchElementException if no FollowType has the selected tab's
                // code.
                val targetTab = FollowType.values().first { it.code == selectedTab }
                fragment.viewModel.doAction(
                    SubscriptionsViewModel.Action.ChangeTabAction(
                        targetTab
                    )
                )
            }
        }
    }

}
