package com.welvono.app

class NewFeedThreadsFlowCollector(
    private val sourceItems: List<ContentItemMapper>,
    private val feedInteractor: TopicalFeedInteractorImpl,
) {
    suspend operator fun invoke(): List<ChipItem> =
        sourceItems.mapNotNull { item ->
            val pageIndex = item.pageIndex
            // Page 0 reads the whole thread. Other pages are fetched by index.
            val threadData = if (pageIndex == 0) {
                feedInteractor.feedThreadsRepository.getThread(item.threadId)
            } else {
                feedInteractor.feedThreadsRepository.getThreadPage(item.threadId, pageIndex)
            }
            // Threads that are not found are dropped, so the result can be shorter than
            // sourceItems. Each kept thread carries its item's position.
            threadData?.let { it to item.position }
        }.map { (threadData, chipzItemType) ->
            with(ChipzUtils2.toChipzSectionDomain(threadData)) {
                copy(
                    user = user.copy(
                        badges = feedInteractor.badgesRepository.fetchAll(user.badges ?: emptyList())
                    ),
                    position = chipzItemType,
                )
            }
        }
}
