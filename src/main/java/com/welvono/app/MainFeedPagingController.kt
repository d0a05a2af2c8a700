package com.welvono.app

import com.welvono.app.PagingCommand.AppendCommand
import com.welvono.app.PagingCommand.JumpAction

/**
 * Commands go to whichever controller the repository returns for the feedType and feedId pair.
 */
internal class MainFeedPagingController(
    private val mainFeedPagingProcessorRepository: MainFeedPagingProcessorRepository,
) : MainFeedPagingCommandUseCase {

    override suspend fun appendPage(
        feedType: String,
        feedId: String,
    ) {
        mainFeedPagingProcessorRepository.getController(
            feedType = feedType,
            feedId = feedId,
        ).send(
            command = AppendCommand(
                type = LoadType2.APPEND,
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
        mainFeedPagingProcessorRepository.getController(
            feedType = feedType,
            feedId = feedId,
        ).send(
            command = JumpAction(
                threadPosition = threadPosition,
            ),
        )
    }

    override suspend fun prependPage(
        feedType: String,
        feedId: String,
    ) {
        // Differs from appendPage only in LoadType2.PREPEND.
        mainFeedPagingProcessorRepository.getController(
            feedType = feedType,
            feedId = feedId,
        ).send(
            command = AppendCommand(
                type = LoadType2.PREPEND,
            ),
        )
    }
}
