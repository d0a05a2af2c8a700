package com.welvono.app

/**
 * Binds BaseProcessor to TagsShortEntity items supplied by the feed source.
 */
internal class VideoTrackProcessor(dataProcessor: ChipsFeedSource2<TagsShortEntity>) :
    BaseProcessor<TagsShortEntity>(dataProcessor)
