/*
 * Narrows PagingCommandProcessor to ChipzSnapshotDto and adds no logic of its own. Each of its six
 * constructors hands its single processor argument straight to the superclass.
 */
package com.welvono.app

class DataProcessorWrapper2 : PagingCommandProcessor<ChipzSnapshotDto> {
    constructor(dataProcessor: ChipzRepositoryImpl) : super(dataProcessor)
    constructor(dataProcessor: BookmarkFeedRepository) : super(dataProcessor)
    constructor(dataProcessor: ChipzPagingDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: ResourceSource) : super(dataProcessor)
    constructor(dataProcessor: DataProcessor) : super(dataProcessor)
    constructor(dataProcessor: ChipzVideoFeedSource) : super(dataProcessor)
}
