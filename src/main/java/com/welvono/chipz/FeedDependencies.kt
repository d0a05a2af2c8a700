/*
 * Keeps the feed's current item snapshot up to date and turns it into a UI model for the screen.
 * Each method starts from feedSnapshotRepository's current snapshot: clearCache, refresh and
 * deleteItem change the stored snapshot, and fetchProfile returns it. openStream watches the
 * snapshot together with download items and rebuilds a FeedCurrentUiModel through buildCurrentItem
 * on every emission. Subscription state comes from subscriptionsRepository, and the author's
 * stored flag is used when that lookup returns null.
 */
package com.welvono.app

import android.net.Uri
import com.welvono.modules.feature.toggle.FeatureToggleType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class FeedDependencies(
    private val badgesRepository: BadgesRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
    val contentRepository: ContentRepository,
    private val subscriptionsRepository: ContextDispatchers,
    private val contentDownloadUseCase: ContentDownloadUseCase,
    private val recommenderLegalUseCase: RecommenderLegalUseCase,
    private val authLocalDataSource: EditorSession,
    private val feedPlayerStateUseCase: FeedPlayerStateUseCase,
    private val fakeBlockedUsersUseCase: FakeBlockedUsersUseCase,
    private val featureToggles: FeatureToggle,
    private val feedOrderUseCase: FeedOrderStore,
) : FeedCurrentItemUseCase {

    /**
     * Returns early with no snapshot; otherwise invalidates exactly the snapshot that is current
     * at call time.
     */
    override suspend fun clearCache() {
        val current = feedSnapshotRepository.getCurrent() ?: return
        feedSnapshotRepository.invalidate(current)
    }

    /**
     * The snapshot is written back even when the subscription flag is unchanged, because a null
     * lookup keeps the stored flag rather than skipping the update.
     */
    override suspend fun refresh() {
        val current = feedSnapshotRepository.getCurrent() ?: return
        val isSubscribed = subscriptionsRepository.isSubscribed(current.author.id)
            ?: current.author.isSubscribed
        feedSnapshotRepository.update(
            current.copy(author = current.author.copy(isSubscribed = isSubscribed))
        )
    }

    override suspend fun deleteItem(itemId: String) {
        val current = feedSnapshotRepository.getCurrent() ?: return
        // Nothing is updated when there is no snapshot or the item cannot be fetched. The fetched
        // item, not current, becomes the stored snapshot, while current is still the current one.
        val item = contentRepository.getContentById(current.id)?.toFeedEntity(current.threadInternalId, current.position)
            ?: return
        // Looked up before the recheck below, so a slow lookup only widens the window in which
        // another item can become current.
        val isSubscribed = subscriptionsRepository.isSubscribed(item.author.id)
            ?: item.author.isSubscribed
        // A swipe may have made another item current meanwhile; that one stays.
        if (feedSnapshotRepository.getCurrent()?.id != current.id) return
        feedSnapshotRepository.update(
            item.copy(author = item.author.copy(isSubscribed = isSubscribed))
        )
    }

    /**
     * Returns null when no snapshot exists yet.
     */
    override suspend fun fetchProfile(): FeedEntity? {
        return feedSnapshotRepository.getCurrent()
    }

    override fun openStream(
        currentItemId: String,
        feedType: FeedType,
        contentId: String?,
        tag: String?,
        isForward: Boolean,
        limit: Int,
    ): Flow<FeedCurrentUiModel> {
        // combine emits only after both flows have produced a value, and null snapshots are
        // filtered out, so no model appears before a snapshot exists. A new value from either flow
        // rebuilds the whole model and queries every source again.
        return combine(
            feedSnapshotRepository.observe().filterNotNull(),
            contentDownloadUseCase.observeItems(),
        ) { current, downloadItems ->
            buildCurrentItem(
                currentItemId,
                feedType,
                contentId,
                tag,
                isForward,
                current,
                downloadItems,
                limit,
            )
        }
    }

    private suspend fun buildCurrentItem(
        currentItemId: String,
        feedType: FeedType,
        contentId: String?,
        tag: String?,
        isForward: Boolean,
        current: FeedEntity,
        downloadItems: Map<Long, DownloadInfo>,
        limit: Int,
    ): FeedCurrentUiModel {
        val isRecommenderLegalUseCaseEnabled = recommenderLegalUseCase.isLegalNotAccepted()
        val authUser = authLocalDataSource.getUser()
        val lastProgress = feedPlayerStateUseCase.getPosition(currentItemId)
        val isBlocked = fakeBlockedUsersUseCase.isBlocked(current.author.id)
        val featureToggles = FeedState(featureToggles.isEnabled(FeatureToggleType.POSTS_NEW_FEED_UI))
        // The override's repeatCount wins when an override exists.
        val initialRepeatCount = current.override?.repeatCount ?: current.repeatCount
        val isSubscribed = subscriptionsRepository.isSubscribed(current.author.id)
            ?: current.author.isSubscribed
        val currentWithSubscription = current.copy(
            author = current.author.copy(isSubscribed = isSubscribed)
        )
        // A null profileBadges list is passed as empty.
        val mergedProfileBadges = badgesRepository.fetchAll(
            currentWithSubscription.author.profileBadges.orEmpty()
        )
        val currentWithBadges = currentWithSubscription.copy(
            author = currentWithSubscription.author.copy(profileBadgeModels = mergedProfileBadges)
        )
        // An id with no download entry yields a null status, so isDownloading is false.
        val downloadProgress = downloadItems[current.id]
        // Status codes 1 and 2 count as an active download
        val isDownloading = downloadProgress?.status == 1 ||
                downloadProgress?.status == 2
        val isOverrideMissing = current.override == null
        // Example: with a repeat count of 5 and current.initialRepeatCount 3 the difference is 2,
        // so isLastRepeat is false and displayPosition is 2. With equal counts both give a last
        // repeat at position 0.
        val isLastRepeat = initialRepeatCount - current.initialRepeatCount == 0
        // A single override repeat uses its cover directly; otherwise the cover is resolved off the main thread
        val repeatUri = if (initialRepeatCount == 1 && !isOverrideMissing) {
            // A null cover gives Uri.EMPTY and no parse is attempted.
            current.override?.cover?.let { Uri.parse(it) } ?: Uri.EMPTY
        } else {
            withContext(Dispatchers.IO) {
                // The mapper receives this instance and is invoked at once on the IO dispatcher;
                // its result becomes repeatUri.
                MapCurrentItemRepeatUri(current, isOverrideMissing, isLastRepeat, this@FeedDependencies)()
            }
        }
        // isVerticalOrientation holds only for a limit of exactly 1, and isOpenRecordScreen only
        // when the resolved repeat count is 0. The legal notice is shown only on forward
        // navigation while the legal terms are not accepted, although the URL is fetched either
        // way.
        return FeedCurrentUiModel(
            entity = currentWithBadges,
            authUser = authUser,
            lastProgress = lastProgress,
            featureToggles = featureToggles,
            isSortingSupported = feedType == FeedType.MAIN_FEED,
            isThemedFeed = contentId != null,
            isBlocked = isBlocked,
            isRecommenderOrderEnabled = feedOrderUseCase.isEnabled(),
            isDownloading = isDownloading,
            isVerticalOrientation = limit == 1,
            feedTag = tag,
            repeatUri = repeatUri,
            displayPosition = initialRepeatCount - current.initialRepeatCount,
            isOpenRecordScreen = initialRepeatCount == 0,
            isLastRepeat = isLastRepeat,
            isNeedShowRecommenderLegal = isForward && isRecommenderLegalUseCaseEnabled,
            recommenderLegalUrl = recommenderLegalUseCase.getRecommenderLegalUrl(),
        )
    }

}
