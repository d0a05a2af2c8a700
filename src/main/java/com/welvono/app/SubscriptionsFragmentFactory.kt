/*
 * Builds the subscriptions fragment for one user. Its argument bundle carries the user id,
 * nickname and the two display flags.
 */
package com.welvono.app

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment

class SubscriptionsFragmentFactory(private val userId: Long,
                                   private val nickname: String,
                                   private val showSubscribers: Boolean,
                                   private val showTabs: Boolean) : FragmentFactory {
    override fun createFragment(): Fragment {
        val data: Bundle = bundleOf("userId" to userId,
                "nickname" to nickname,
                "isShowSubscribers" to showSubscribers,
                "isShowTabs" to showTabs)
        val fragment: Fragment = SubscriptionsRedesignFragment()
        // Passing values through the arguments bundle lets Android restore them when it recreates
        // the fragment.
        fragment.arguments = data
        return fragment
    }
}
