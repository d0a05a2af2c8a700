/*
 * Pins the generic paging command processor to snapshot DTOs, with a video feed source as its
 * input.
 */
package com.welvono.app

class FeedProcessorHolder(
    dataProcessor: ChipzVideoFeedSource
) : PagingCommandProcessor<ChipzSnapshotDto>(dataProcessor)
