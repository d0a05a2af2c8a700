package com.welvono.app

import com.welvono.app.ChipsFeedRepositoryImpl as ChipsFeedDataSource

/**
 * Binds the generic paging processor to ChipzSnapshotDto pages from ChipsFeedDataSource.
 */
class DataProcessorWrapper3(
    dataProcessor: ChipsFeedDataSource
) : PagingCommandProcessor<ChipzSnapshotDto>(dataProcessor)
