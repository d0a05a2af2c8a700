package com.welvono.app

import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.followers.FollowersRedesignFragment
import com.welvono.subscriptions.presentation.following.FollowingsRedesignFragment

/** The scoped component of the followers and following screens. */
interface SubscriptionComponent : PreviewEngine {
    fun inject(fragment: SubscriptionsRedesignFragment)

    fun inject(fragment: FollowersRedesignFragment)

    fun inject(fragment: FollowingsRedesignFragment)
}
