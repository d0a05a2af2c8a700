package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto

/**
 * Suspend step of MainFeedInteractor.injectContent: loads the content by id and
 * resolves its position, through its parent when it has one.
 */
class InjectContentContinuation(
    private val interactor: MainFeedInteractor,
    private val contentId: Long,
    private val feedId: String,
    private val position: Int,
) {
    suspend operator fun invoke(): Pair2 {
        val responseDto: ContentChipzDto = interactor.contentRepository.getContent(contentId)
        val contentParentId = responseDto.contentParentId
        // Content with a parent id goes through resolveChildPosition with that id, and other
        // content through resolveItemPosition. Errors from getContent propagate to the caller.
        return if (contentParentId != null) {
            interactor.resolveChildPosition(feedId, responseDto, contentParentId, position)
        } else {
            interactor.resolveItemPosition(feedId, responseDto, position)
        }
    }
}
