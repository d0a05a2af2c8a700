/*
 * Turns thread snapshots into thread UI models for one feed key, one model per snapshot and in
 * input order. For each snapshot it picks the current video position and maps every video into
 * entity data through the interactor. An empty input gives an empty list.
 */
package com.welvono.app

import com.welvono.platform.stdlib.toList

class FeedThreadsMapper(
    private val interactor: FeedPagingDataInteractor,
    private val feedKey: String,
) {
    public suspend fun createThreads(
        threadList: List<ChipzSnapshotDto>,
        userLikeMap: Map<String, Any?>,
        isFeedTabSelected: Boolean,
        currentVideoPointer: VideoPointer?
    ): List<FeedThreadUiModel> {

        val mappedThreads = ArrayList<FeedThreadUiModel>(threadList.size)
        // Tab position of this feed; a snapshot whose position equals it is the focused thread.
        val selectedTabIndex = interactor.tabs.getPosition(feedKey)

        threadList.forEach {
            // The thread at the stored position takes the stored video position, when one is
            // stored, instead of the snapshot's value.
            val isFocusedFeedThread = it.position == selectedTabIndex
            val isFeedFocused = interactor.tabs.hasHorizontalPosition(feedKey)
            // Example: selectedTabIndex 2 and a stored horizontal position 5 give the snapshot at
            // position 2 a current position of 5. With no stored position, every thread keeps its
            // snapshot value.
            val threadCurrentPosition = if (isFocusedFeedThread && isFeedFocused) {
                interactor.tabs.getHorizontalPosition(feedKey)
            } else {
                it.currentVideoPosition
            }

            val videoList = it.videos.toList()
            val entityData = ArrayList<PlayerEntryState.EntityData>(videoList.size)

            for (item in videoList) {
                entityData.add(interactor.mapEntity(feedKey, item, userLikeMap, isFeedTabSelected, currentVideoPointer))
            }

            mappedThreads.add(FeedThreadUiModel(
                it.threadInternalId,
                it.threadOriginContentId,
                it.position,
                it.initVideoPosition,
                threadCurrentPosition,
                entityData,
                it.isActive,
            ))
        }
        return mappedThreads
    }
}
