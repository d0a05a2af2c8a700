/*
 * Reports content opening to analytics, using the author of the first item from the view model's
 * current-item stream.
 */
package com.welvono.app

import kotlinx.coroutines.flow.first

internal class SendPreviewOpenedCoroutine(
	private val viewModel: TypedFeedViewModel,
) {
	suspend operator fun invoke() {
		// Suspends until the stream's first item arrives; if the stream completes empty, first()
		// throws NoSuchElementException.
		val firstItem = viewModel.feedCurrentItemUseCase
			.openStream(viewModel.feedSourceId, viewModel.feedType, null, null, false, viewModel.pageIndex)
			.first()

		val authorId = firstItem.entity.author.id
		val authorNickname = firstItem.entity.author.nickname
		viewModel.contentAnalytics.trackContentOpened(
			viewModel.contentId,
			viewModel.feedType,
			authorId,
			authorNickname
		)
	}
}
