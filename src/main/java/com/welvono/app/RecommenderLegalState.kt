package com.welvono.app

/**
 * Whether the legal notice of the recommender system was shown.
 */
interface RecommenderLegalState {
    fun markShown()

    fun isShown(): Boolean
}
