/*
 * Supplies the subscriptions pager with one page per FollowType value. Position 1 shows
 * followings, while position 0 and any other position show followers.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.welvono.subscriptions.presentation.followers.FollowersRedesignFragment
import com.welvono.subscriptions.presentation.following.FollowingsRedesignFragment

class SubscriptionsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * The page count follows the number of FollowType constants.
     */
    override fun getItemCount(): Int = FollowType.values().size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> {
                FollowingsRedesignFragment()
            }
            0 -> {
                FollowersRedesignFragment()
            }
            else -> FollowersRedesignFragment()
        }
    }
}
