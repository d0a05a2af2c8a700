package com.welvono.app

/**
 * The feature switches the HUD of a feed reads.
 */
data class FeedState(val useNewLayout: Boolean)
