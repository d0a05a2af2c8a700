package com.welvono.app

import com.welvono.app.BookmarkFeedRepository as RemoteDataProcessor
import com.welvono.app.ChipzPagingDataProcessor as LocalDataProcessor
import com.welvono.app.ChipzRepositoryImpl as CachedDataProcessor
import com.welvono.app.ResourceSource as PagedDataProcessor
import com.welvono.app.DataProcessor as MappedDataProcessor
import com.welvono.app.ChipzVideoFeedSource as FilteredDataProcessor

/**
 * Has one constructor per processor type, and each passes its argument straight to
 * DataProcessorWrapper.
 */
class DataProcessorWrapper2 : PagingCommandProcessor<ChipzSnapshotDto> {
    constructor(dataProcessor: CachedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: RemoteDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: LocalDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: PagedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: MappedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: FilteredDataProcessor) : super(dataProcessor)
}
