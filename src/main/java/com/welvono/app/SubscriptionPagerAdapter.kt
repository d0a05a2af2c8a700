/*
 * Supplies a ViewPager2 with one page per FollowType value, building the followers and favorites
 * fragments from a shared component.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvono.features.subscriptions.presentation.following.FavoritesFragment
import com.welvono.subscriptions.presentation.followers.FollowersFragment

class SubscriptionPagerAdapter(
    fragment: Fragment,
    val subscriptionComponent: SubscriptionComponent
) : FragmentStateAdapter(fragment) {

    /**
     * The page count follows the number of FollowType values, and positions 0 and 1 are fixed
     * below.
     */
    override fun getItemCount(): Int = FollowType.values().size

    override fun createFragment(position: Int): Fragment {
        // Any position other than 1 yields a followers page.
        return when(position) {
            0 -> FollowersFragment(subscriptionComponent)
            1 -> FavoritesFragment(subscriptionComponent)
            else -> FollowersFragment(subscriptionComponent)
        }
    }
}
