package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/* Coroutine body of SingleFeedViewModel's preview report: waits for the shown video and reports the opened preview. */
internal class SendPreviewOpenedContinuation(
    private val viewModel: SingleFeedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This uses null for both middle arguments, false for the flag, and the view model's
        // selected index.
        val feedRequest = viewModel.feedCurrentItemUseCase.openStream(
            viewModel.sessionId,
            viewModel.feedType,
            null,
            null,
            false,
            viewModel.selectedIndex
        )
        // This suspends until the first shown video arrives, then tracks its author for this
        // content.
        val preview = feedRequest.first().entity.author
        viewModel.contentAnalytics.trackContentOpened(viewModel.lastItemId, viewModel.feedType, preview.id, preview.nickname)
    }
}
