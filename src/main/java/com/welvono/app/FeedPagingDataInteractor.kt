/*
 * Turns a feed's snapshot into the thread models the screen draws, and works out the player
 * details of a single video. observeThreads rebuilds the list whenever the snapshot list, the
 * current video, the active-screen flag or the dialog state changes, and passes it to
 * FeedThreadsMapper along with this interactor. mapEntity decides whether a video is current,
 * prefetched or idle. It then reads the like override, the block state, the HLS choice and the
 * dialog action from the injected sources.
 */
package com.welvono.app

import com.welvono.modules.feature.toggle.FeatureToggleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The threads of a feed as the screen shows them: each video of the snapshot with its player
 * state (the current video plays while the feed screen is in front), its player, what an open
 * dialog asks of it and whether its author is blocked.
 */
class FeedPagingDataInteractor(
    private val badgesRepository: BadgesRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
    private val feedPlayerStateRepository: FeedPlayerStateRepository,
    val tabs: FeedStateRepository,
    private val feedPlayerRepository: FeedPlayerRepository,
    private val fakeBlockedUsersUseCase: FakeBlockedUsersUseCase,
    private val feedActiveScreenRepository: FeedActiveScreenRepository,
    private val feedDialogRepository: FeedDialogRepository,
    private val featureToggle: FeatureToggle,
    private val audioFocusHelper: AudioFocusHelper,
) : FeedPagingDataUseCase {

    /**
     * The dialog flow's value is ignored in the lambda, but its changes still rebuild the list.
     * mapEntity reads the dialog's current value directly.
     */
    override fun observeThreads(feedKey: String): Flow<List<FeedThreadUiModel>> = combine(
        feedSnapshotRepository.snapshots(feedKey),
        feedSnapshotRepository.observe(),
        feedActiveScreenRepository.observe(),
        feedDialogRepository.observe(),
    ) { threads, current, isActive, _ ->
        val pointer = current?.let { VideoPointer(it.threadInternalId, it.position) }
        FeedThreadsMapper(this, feedKey).createThreads(threads, emptyMap(), isActive, pointer)
    }

    suspend fun mapEntity(
        feedKey: String,
        item: FeedEntity,
        userLikeMap: Map<String, Any?>,
        isFeedTabSelected: Boolean,
        currentVideoPointer: VideoPointer?,
    ): PlayerEntryState.EntityData {
        // Only a Boolean stored under the id's text overrides isLiked. For example, map {"42" to
        // true} with item 42 not liked gives a copy with isLiked true. A missing or non-Boolean
        // value keeps the item as it is.
        val liked = userLikeMap[item.id.toString()] as? Boolean
        val entity = if (liked != null && liked != item.isLiked) item.copy(isLiked = liked) else item
        // A video is current only when both thread and position match. A null pointer makes the
        // first comparison false, which also lets the second one read position without a null
        // check.
        val isCurrent = currentVideoPointer?.threadInternalId == item.threadInternalId &&
            currentVideoPointer.position == item.position
        // A player entry is looked up only when the player repository is a PlayerBinding;
        // otherwise it is null.
        val playerEntry = (feedPlayerRepository as? PlayerBinding)?.findEntry(item.id)
        // Being current outranks having an entry, so a current video that also has a player reads
        // ACTIVE_CURRENT.
        val state = when {
            isCurrent -> FeedPlayerInfoEntity.PlayerState.ACTIVE_CURRENT
            playerEntry != null -> FeedPlayerInfoEntity.PlayerState.ACTIVE_PREFETCH
            else -> FeedPlayerInfoEntity.PlayerState.NONE
        }
        // Only the current video gets the stored position; the others get 0. It plays only while
        // the feed tab is selected and the source is marked as playing.
        val playerInfo = FeedPlayerInfoEntity(
            audioFocus = audioFocusHelper,
            progress = if (isCurrent) feedPlayerStateRepository.getPosition(feedKey) else 0L,
            isPlaying = isCurrent && isFeedTabSelected && feedPlayerStateRepository.isActive(feedKey),
            playerState = state,
        )
        // Only the current video receives the open dialog's action. HLS is chosen when the toggle
        // is on and the item has a non-empty hlsUrl.
        return PlayerEntryState.EntityData(
            entity = entity,
            playerInfo = playerInfo,
            playerEntry = playerEntry,
            dialogVideoAction = if (isCurrent) feedDialogRepository.observe().value else null,
            isBlocked = fakeBlockedUsersUseCase.isBlocked(item.author.id),
            isHls = featureToggle.isEnabled(FeatureToggleType.HLS) && !item.hlsUrl.isNullOrEmpty(),
        )
    }
}
