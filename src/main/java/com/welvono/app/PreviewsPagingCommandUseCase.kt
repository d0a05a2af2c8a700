package com.welvono.app

/**
 * Pages the replies of a thread through the processor that [previewsProvider] keeps for it, as
 * MainFeedPagingController does for the main feeds.
 */
class PreviewsPagingCommandUseCase(private val previewsProvider: PreviewsProviderContract) {

    /** Loads the replies from [currentChildIndex] on. */
    suspend fun loadPage(source: String, threadInternalId: Long, originContentId: Long, currentChildIndex: Int) {
        previewsProvider.provide(threadInternalId, originContentId, source).process(LoadAction.JumpAction(currentChildIndex))
    }

    /** The page before the loaded replies. */
    suspend fun loadPreviousPage(threadInternalId: Long, originContentId: Long, source: String) {
        previewsProvider.provide(threadInternalId, originContentId, source).process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    /** The page after the loaded replies. */
    suspend fun loadNextPage(threadInternalId: Long, originContentId: Long, source: String) {
        previewsProvider.provide(threadInternalId, originContentId, source).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }
}
