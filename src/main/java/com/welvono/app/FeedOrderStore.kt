package com.welvono.app

/**
 * The order of the main feed: the recommender's or the new one.
 */
interface FeedOrderStore {
    fun currentOrder(): String

    /** True while the recommender's order is used. */
    fun isEnabled(): Boolean

    fun saveOrder(useNewMain: Boolean): String
}
