package com.welvono.app

import com.welvono.app.ChipzSnapshotDto as ContentItemMapper
import com.welvono.app.TopicalFeedInteractor as TopicalFeedInteractorImpl
import com.welvono.app.TopicalWidgetEntity as ChipItem

class NewFeedThreadsFlowCollector(
    private val sourceItems: List<ContentItemMapper>,
    private val feedInteractor: TopicalFeedInteractorImpl,
) {
    suspend operator fun invoke(): List<ChipItem> =
        sourceItems.mapNotNull { item ->
            val pageIndex = item.currentVideoPosition
            // Page 0 reads the whole thread. Other pages are fetched by index.
            val threadData = if (pageIndex == 0) {
                feedInteractor.contentRepository.getContentById(item.threadOriginContentId)
            } else {
                feedInteractor.contentRepository.getContentByIdAndType(item.threadOriginContentId, pageIndex)
            }
            // Threads that are not found are dropped, so the result can be shorter than
            // sourceItems. Each kept thread carries its item's position.
            threadData?.let { it to item.position }
        }.map { (threadData, chipzItemType) ->
            with(threadData.toChipzSectionDomain()) {
                copy(
                    user = user.copy(
                        profileBadgeModels = feedInteractor.badgesRepository.fetchAll(user.profileBadges ?: emptyList())
                    ),
                    position = chipzItemType,
                )
            }
        }
}
