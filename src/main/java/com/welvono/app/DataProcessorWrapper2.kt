package com.welvono.app

/**
 * Has one constructor per processor type, and each passes its argument straight to
 * DataProcessorWrapper.
 */
class DataProcessorWrapper2 : DataProcessorWrapper {
    constructor(dataProcessor: CachedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: RemoteDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: LocalDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: PagedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: MappedDataProcessor) : super(dataProcessor)
    constructor(dataProcessor: FilteredDataProcessor) : super(dataProcessor)
}
