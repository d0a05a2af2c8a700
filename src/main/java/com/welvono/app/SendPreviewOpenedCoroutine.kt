package com.welvono.app

internal class SendPreviewOpenedCoroutine(
	private val viewModel: TypedFeedViewModel,
) {
	/**
	 * Waits for the first non-empty current item. The author comes from that item, and the content
	 * id comes from the view model.
	 */
	suspend operator fun invoke() {
		val firstItem = viewModel.getFeedCurrentItemUseCase
			.openStream(viewModel.feedSourceId, viewModel.feedType, null, null, false, viewModel.pageIndex)
			.firstNonEmpty()

		val authorId = firstItem.entity.details.id
		val authorNickname = firstItem.entity.details.nickname
		viewModel.feedContentAnalyticsTracker.trackContentOpened(
			viewModel.contentId,
			viewModel.feedType,
			authorId,
			authorNickname
		)
	}
}
