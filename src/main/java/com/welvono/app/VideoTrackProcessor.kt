package com.welvono.app

import com.welvono.app.TagsShortEntity as TagShortEntity

/**
 * Binds BaseProcessor to TagShortEntity items supplied by the feed source.
 */
internal class VideoTrackProcessor(dataProcessor: ChipsFeedSource2<TagShortEntity>) :
    BaseProcessor<TagShortEntity>(dataProcessor)
