/*
 * Tracks whether the recommendation legal notice has been shown and resolves its document URL from
 * remote config, falling back to a built-in default.
 */
package com.welvono.app

class RecommenderLegalInteractor(
    private val recommenderLegalRepository: RecommenderLegalState,
    private val configsDataSource: ConfigsDataSource
) : RecommenderLegalUseCase {

    override fun isLegalNotAccepted(): Boolean = !recommenderLegalRepository.isShown()

    override fun clearLegalState() = recommenderLegalRepository.markShown()

    override suspend fun getRecommenderLegalUrl(): String {
        val config = configsDataSource.getConfig(false).getOrNull()
        // Falls back to the default when the config fails to load, when it has no properties, and
        // when the key is missing.
        return config?.properties?.getOrDefault(CONFIG_REC_DOC_KEY, DEFAULT_REC_DOC_URL)
            ?: DEFAULT_REC_DOC_URL
    }

    private companion object {
        const val CONFIG_REC_DOC_KEY = "recommendation_doc_url"
        const val DEFAULT_REC_DOC_URL = "https://legal.example/rec-sys"
    }
}
