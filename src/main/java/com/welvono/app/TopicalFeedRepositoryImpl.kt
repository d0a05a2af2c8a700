package com.welvono.app

import com.welvono.platform.services.apis.StaticsSection

/**
 * The topical tab's sections: the statics screen that the config's topical_screen_id names
 * (FetchTopicalSectionsContinuation), each section mapped to the domain.
 */
class TopicalFeedRepositoryImpl(
    val configsDataSource: ConfigsDataSource,
    private val staticsSection: StaticsSection,
) : TopicalFeedRepository {
    override suspend fun getTopicalFeeds(): List<TopicalSectionEntity> = FetchTopicalSectionsContinuation(this)()

    suspend fun loadChipsFeed(screenId: String): List<TopicalSectionEntity> =
        staticsSection.getStaticsScreen(screenId).sections.orEmpty().mapNotNull { it?.toSectionDomain() }
}
