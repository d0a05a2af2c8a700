/*
 * Turns feed paging requests into load actions. Each call looks up the processor for the section
 * id and feed type, then hands it one action.
 */
package com.welvono.app

/**
 * 分页加载器实现
 *
 * @param processorRepository 处理器仓库
 */
class FeedPagingLoader(
    private val processorRepository: SectionProvider
) : FeedPagingApi {

    /**
     * Prepend and append both send AppendCommand and differ only in the LoadType2 direction.
     */
    override suspend fun prependPage(feedType: String, sectionId: Long) {
        processorRepository.processorFor(sectionId, feedType).process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    /**
     * The target position may be null and is passed to JumpAction unchanged.
     */
    override suspend fun refreshPage(feedType: String, sectionId: Long, targetPosition: Int?) {
        processorRepository.processorFor(sectionId, feedType).process(LoadAction.JumpAction(targetPosition))
    }

    override suspend fun appendPage(feedType: String, sectionId: Long) {
        processorRepository.processorFor(sectionId, feedType).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }
}
