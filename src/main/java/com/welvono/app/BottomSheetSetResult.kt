/*
 * Sends the stored result into the view model's result channel, suspending while the channel
 * cannot accept it.
 */
package com.welvono.app

class BottomSheetSetResult(
    val viewModel: BaseBottomSheetResultViewModel<Any?>,
    val result: Any?
) {
    suspend fun onSetResult() {
        viewModel.resultChannel.send(result)
    }
}
