/*
 * Sends the paging processor a jump action that targets commentParamsSnapshot's offset, read at
 * the moment run is called.
 */
package com.welvono.features.comments.ui

import com.welvono.app.LoadAction

internal class PageSizeRequester(
    private val viewModel: CommentsViewModel,
) {
    suspend fun run() {
        val processor = viewModel.commentsPagingCommandProcessor
        val currentCount = viewModel.commentParamsSnapshot.offset
        processor.process(LoadAction.JumpAction(currentCount))
    }
}
