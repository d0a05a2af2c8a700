package com.welvono.app

/**
 * Fixes PagingCommandProcessor's data type to ChipzSnapshotDto and passes dataProcessor straight through.
 */
class DataProcessorWrapper(
    dataProcessor: DataProcessor
) : PagingCommandProcessor<ChipzSnapshotDto>(
    dataProcessor
)
