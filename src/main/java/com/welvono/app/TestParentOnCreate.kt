/*
 * Copies each result from the repository flow into testResult, suspending until the flow ends.
 */
package com.welvono.app

class TestParentOnCreate(
    private val viewModel: BottomSheetViewModel
) {
    suspend fun onCreate() {
        viewModel.repository.observeResult().collect { result ->
            viewModel.testResult.value = result
        }
    }
}
