package com.welvono.app

/**
 * Binds the generic paging processor to ChipzSnapshotDto pages from ChipsFeedDataSource.
 */
internal class DataProcessorWrapper3(
    dataProcessor: ChipsFeedDataSource
) : PagingCommandProcessor<ChipzSnapshotDto>(dataProcessor)
