package com.welvono.app

/**
 * Paging processor fixed to comment items.
 */
class CommentsPagingProcessor(
    commentsPagingDataProcessor: ChipsFeedSource2<UserComment>
) : PagingCommandProcessor<UserComment>(commentsPagingDataProcessor)
