package com.welvono.app

/**
 * The order of the main feed: the recommender's or the new one.
 */
interface FeedOrderStore {
    fun currentOrder(): String

    fun isRecommender(): Boolean

    fun saveOrder(useNewMain: Boolean): String
}
