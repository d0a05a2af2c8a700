package com.welvono.app

/**
 * The signed-in user's subscription flag for one author, as stored locally.
 */
data class SubscriptionKey(val userId: Long, val isSubscribed: Boolean)
