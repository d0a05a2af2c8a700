/*
 * Loads topical feed sections, attaches badge models to each widget's user, and exposes snapshot
 * flows and a config id. getTopicalFeedSectionsFlow loads the sections once and emits either the
 * list or the failure as a single Result. Before enrichment, loadSections passes a string built
 * from the section and content ids to the notification repository as the last data hash.
 * getSnapshotFlow hands this interactor to FeedThreadsFlow along with the repository's snapshots
 * for the source.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class TopicalFeedInteractor(
    val badgesRepository: BadgesRepository,
    private val topicalFeedRepository: TopicalFeedRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
    val contentRepository: ContentRepository,
    private val configsDataSource: ConfigsDataSource,
    private val topicalNewNotificationRepository: TopicalNewNotificationRepository
) : TopicalFeedInteractorContract {
    override suspend fun getTopicalFeedSectionsFlow(): Flow<Result<List<TopicalSectionEntity>>> {
        // Loading happens when this function is called, not when the flow is collected, and the
        // flow emits exactly one value.
        val topicalSections = runCatching { loadSections() }
        return flowOf(topicalSections)
    }

    override fun getSnapshotFlow(source: String): FeedThreadsFlow {
        return FeedThreadsFlow(feedSnapshotRepository.snapshots(source), this)
    }

    override suspend fun getConfigId(): String {
        val appConfig = configsDataSource.getConfig(false).getOrNull()
        return appConfig?.properties?.getOrDefault("topical_feed_config_id", "recommender-spich-list-config") ?: "recommender-spich-list-config"
    }

    private suspend fun loadSections(): List<TopicalSectionEntity> {
        val topicalFeedSections: List<TopicalSectionEntity> = topicalFeedRepository.getTopicalFeeds().apply {
            // The hash is stored before badges are fetched, so if fetchAll throws, the hash is
            // already saved even though the returned Result is a failure.
            topicalNewNotificationRepository.setLastDataHash(concatenateSectionIds(this))
        }
        return topicalFeedSections.map { section ->
            section.copy(
                widgets = section.widgets.map { topicalItem ->
                    val profileBadges = topicalItem.user.profileBadges ?: emptyList()
                    val badgeModels = badgesRepository.fetchAll(profileBadges)
                    topicalItem.copy(user = topicalItem.user.copy(profileBadgeModels = badgeModels))
                }
            )
        }
    }

    /**
     * Ids are appended with no separator, so section "a" with contents 1 and 2 followed by section
     * "b" with content 3 gives "a12b3".
     */
    private fun concatenateSectionIds(topicalFeedSections: List<TopicalSectionEntity>): String {
        val idStrBuilder = StringBuilder()
        topicalFeedSections.forEach { topicalFeedSection ->
            idStrBuilder.append(topicalFeedSection.id)
            topicalFeedSection.widgets.forEach { topicalItem ->
                idStrBuilder.append(topicalItem.contentId)
            }
        }
        return idStrBuilder.toString()
    }
}
