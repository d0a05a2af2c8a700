package com.welvono.app

/**
 * Binds BaseProcessor to TagShortEntity items supplied by the feed source.
 */
internal class VideoTrackProcessor(dataProcessor: ChipsFeedSource2<TagShortEntity>) :
    BaseProcessor<TagShortEntity>(dataProcessor)
