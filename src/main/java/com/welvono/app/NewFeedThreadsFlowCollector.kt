/*
 * Turns feed snapshot items into thread widget entities. Each item's origin content is loaded, and
 * items whose content is missing are dropped. Each remaining result then gets its profile badges
 * fetched and the item's position copied in, keeping input order.
 */
package com.welvono.app

class NewFeedThreadsFlowCollector(
    private val sourceItems: List<ChipzSnapshotDto>,
    private val feedInteractor: TopicalFeedInteractor,
) {
    suspend operator fun invoke(): List<TopicalWidgetEntity> =
        sourceItems.mapNotNull { item ->
            val pageIndex = item.currentVideoPosition
            // Page index 0 loads by id alone; any other value also filters by type, e.g. index 2
            // calls getContentByIdAndType(id, 2).
            val threadData = if (pageIndex == 0) {
                feedInteractor.contentRepository.getContentById(item.threadOriginContentId)
            } else {
                feedInteractor.contentRepository.getContentByIdAndType(item.threadOriginContentId, pageIndex)
            }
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
