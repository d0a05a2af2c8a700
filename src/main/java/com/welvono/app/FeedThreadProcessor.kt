package com.welvono.app

/**
 * Adds no behaviour of its own; it is a BaseProcessor typed to FeedThreadState.
 */
class FeedThreadProcessor(dataProcessor: MentionUsersSearch) : BaseProcessor<FeedThreadState>(dataProcessor)
