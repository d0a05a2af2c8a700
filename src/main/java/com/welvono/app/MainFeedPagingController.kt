/*
 * Turns feed commands into load actions on a feed. Each method looks up the feed for a tag and
 * config key through the provider and hands it one action: an append-type command for initial and
 * further loads, or a jump for refresh. No state is kept between calls, so the caller decides
 * their order.
 */
package com.welvono.app

class MainFeedPagingController(
    private val mainFeedPagingProcessorRepository: FeedProvider,
) : MainFeedPagingCommandUseCase {

    override suspend fun loadInitial(
        feedTag: String,
        configKey: String,
    ) {
        // The feed is looked up anew on every call, with feedTag passed as source and configKey as
        // feedTypeId, and no reference to it is kept here.
        mainFeedPagingProcessorRepository.getFeed(
            source = feedTag,
            feedTypeId = configKey,
        ).process(
            command = LoadAction.AppendCommand(
                loadType = LoadType2.APPEND,
            ),
        )
    }

    override suspend fun refresh(
        feedTag: String,
        configKey: String,
        positionPriority: Int?,
    ) {
        // Refresh sends a JumpAction instead of an AppendCommand. positionPriority is passed through
        // unchanged, including null.
        mainFeedPagingProcessorRepository.getFeed(
            source = feedTag,
            feedTypeId = configKey,
        ).process(
            command = LoadAction.JumpAction(
                index = positionPriority,
            ),
        )
    }

    override suspend fun loadMore(
        feedTag: String,
        configKey: String,
    ) {
        // Differs from loadInitial only in LoadType2.PREPEND.
        mainFeedPagingProcessorRepository.getFeed(
            source = feedTag,
            feedTypeId = configKey,
        ).process(
            command = LoadAction.AppendCommand(
                loadType = LoadType2.PREPEND,
            ),
        )
    }
}
