package com.welvono.app

/**
 * Fixes BaseProcessor's data type to ChipzSnapshotDto and passes dataProcessor straight through.
 */
class DataProcessorWrapper(
    dataProcessor: DataProcessor
) : BaseProcessor<ChipzSnapshotDto>(
    dataProcessor
)
