package com.welvono.app

/**
 * The legal notice of the recommender system: whether it is still to be shown, and its page.
 */
interface RecommenderLegalUseCase {
    fun isLegalNotAccepted(): Boolean

    fun clearLegalState()

    suspend fun getRecommenderLegalUrl(): String
}
