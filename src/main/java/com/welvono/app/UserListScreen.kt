package com.welvono.app

/** A profile's subscribers (kind 0) or subscriptions (kinds 1 and 2, 2 with both tabs). */
class UserListScreen(profileId: Long?, nickname: String?, kind: Int) :
    FragmentFactory by SubscriptionsFragmentFactory(profileId ?: -1L, nickname.orEmpty(), kind == 0, kind == 2)
