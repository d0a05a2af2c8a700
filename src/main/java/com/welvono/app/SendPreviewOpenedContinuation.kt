package com.welvono.app

import kotlinx.coroutines.CoroutineScope

/* Coroutine body of SingleFeedViewModel.sendPreviewOpened: loads the feed and reports the opened preview. */
internal class SendPreviewOpenedContinuation(
    private val viewModel: SingleFeedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This uses null for both middle arguments, false for the flag, and the view model's page
        // size.
        val feedRequest = viewModel.feedRepository.loadFeed(
            viewModel.feedId,
            viewModel.feedSource,
            null,
            null,
            false,
            viewModel.pageSize
        )
        // This suspends until the request finishes, then tracks the preview's id and kind for this
        // post.
        val preview = awaitResult(feedRequest).feed.preview
        viewModel.analytics.trackPreviewOpened(viewModel.postId, viewModel.feedSource, preview.id, preview.kind)
    }
}
