package com.welvono.app

/**
 * Both constructors pass their source unchanged to BaseProcessor.
 */
class FeedCache : BaseProcessor<Any> {

    constructor(dataProcessor: FeedPreviewPagingSource) : super(dataProcessor)

    constructor(dataProcessor: FeedRequest) : super(dataProcessor)
}
