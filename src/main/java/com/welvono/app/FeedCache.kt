package com.welvono.app

/**
 * Both constructors pass their source unchanged to PagingCommandProcessor.
 */
class FeedCache : PagingCommandProcessor<Any> {

    constructor(dataProcessor: FeedPreviewPagingSource) : super(dataProcessor)

    constructor(dataProcessor: FeedRequest) : super(dataProcessor)
}
