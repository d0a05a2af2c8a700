package com.welvono.app

/**
 * Binds PagingCommandProcessor to TagsShortEntity items supplied by the feed source.
 */
internal class VideoTrackProcessor(dataProcessor: ChipsFeedSource2<TagsShortEntity>) :
    PagingCommandProcessor<TagsShortEntity>(dataProcessor)
