package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * The replies of a thread as previews, with the selected one marked; a selected reply's page goes
 * to the feed of its source through [pageEvents].
 */
class FeedPreviewsInteractor(
    private val pageEvents: EventFlowSource,
    private val snapshotRepository: FeedPreviewSnapshotRepository,
) : FeedPreviewsUseCase {
    private val selectedCursor = MutableStateFlow(-1)

    override suspend fun loadPreviewPage(source: String, pageInfo: PageInfo) {
        selectedCursor.value = pageInfo.childCursor
        pageEvents.emit(source, pageInfo)
    }

    override fun fetchReplies(): Flow<List<FeedReplyItem>> =
        combine(snapshotRepository.snapshots(), selectedCursor) { replies, cursor ->
            replies.map { FeedReplyItem(it, cursor, false) }
        }
}
