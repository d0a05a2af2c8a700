package com.welvono.app

/**
 * Paging processor fixed to Comment items.
 */
class CommentsPagingProcessor(
    commentsPagingDataProcessor: CommentsPagingDataProcessor
) : BaseProcessor<Comment>(commentsPagingDataProcessor)
