package com.welvono.app

/**
 * Commands go to whichever controller the repository returns for the feedType and feedId pair.
 */
class MainFeedPagingController(
    private val mainFeedPagingProcessorRepository: FeedProvider,
) : MainFeedPagingCommandUseCase {

    override suspend fun appendPage(
        feedType: String,
        feedId: String,
    ) {
        mainFeedPagingProcessorRepository.getFeed(
            source = feedType,
            feedTypeId = feedId,
        ).process(
            command = LoadAction.AppendCommand(
                loadType = LoadType2.APPEND,
            ),
        )
    }

    override suspend fun refreshPage(
        feedType: String,
        feedId: String,
        threadPosition: Int?,
    ) {
        // Refresh sends a JumpAction instead of an AppendCommand. threadPosition is passed through
        // unchanged, including null.
        mainFeedPagingProcessorRepository.getFeed(
            source = feedType,
            feedTypeId = feedId,
        ).process(
            command = LoadAction.JumpAction(
                index = threadPosition,
            ),
        )
    }

    override suspend fun prependPage(
        feedType: String,
        feedId: String,
    ) {
        // Differs from appendPage only in LoadType2.PREPEND.
        mainFeedPagingProcessorRepository.getFeed(
            source = feedType,
            feedTypeId = feedId,
        ).process(
            command = LoadAction.AppendCommand(
                loadType = LoadType2.PREPEND,
            ),
        )
    }
}
