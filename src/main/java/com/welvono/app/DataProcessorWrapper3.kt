package com.welvono.app

/**
 * Binds the generic paging processor to ChipzSnapshotDto pages from ChipsFeedRepositoryImpl.
 */
class DataProcessorWrapper3(
    dataProcessor: ChipsFeedRepositoryImpl
) : PagingCommandProcessor<ChipzSnapshotDto>(dataProcessor)
