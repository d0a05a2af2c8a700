/*
 * Bridges a bottom sheet's result to a session source: submitted values become page fetches, and
 * observers read the source's flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class BottomSheetResultHandler(private val testBottomSheetResultRepository: SessionSource) : ResultObserver {
    override suspend fun submitResult(value: Any?) {
        // Any Number works and is truncated, e.g. 2.9 fetches page 2; null or a non-number throws.
        val position = (value as Number).toInt()
        testBottomSheetResultRepository.fetchPage(position)
    }

    override fun observeResult(): Flow<Any?> {
        return testBottomSheetResultRepository.flow
    }
}
