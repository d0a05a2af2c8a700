package com.welvono.app

/**
 * Adds no behaviour of its own; it is a PagingCommandProcessor typed to FeedThreadState.
 */
class FeedThreadProcessor(dataProcessor: MentionUsersSearch) : PagingCommandProcessor<FeedThreadState>(dataProcessor)
