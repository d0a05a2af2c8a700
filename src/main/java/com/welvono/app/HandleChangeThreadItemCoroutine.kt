/*
 * Handles a move to another feed item. When the cached id differs from the next id, it reports a
 * horizontal-scroll video event for the item being left to the stream and Amplitude targets. It
 * then stores the new cached id, position and snapshot, so the next call compares against this
 * item.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

object HandleChangeThreadItemCoroutine {
    suspend operator fun invoke(item: FeedViewModel.ChangeThreadItem, viewModel: FeedViewModel) {
        // Сохраняем предыдущую позицию
        val prevPosition = viewModel.currentIndex
        viewModel.currentIndex = item.nextPosition

        // Skipped on the first call, while cachedId is null, and when the target is the same item,
        // so no event fires without a real change.
        if (viewModel.cachedId != null && viewModel.cachedId != item.nextInternalId) {
            viewModel.feedPlayerStateUseCase.update(viewModel.feedKey)
            val currentItem = viewModel.feedCurrentItemUseCase.fetchProfile()
            if (currentItem != null) {
                // Compares against the index saved before currentIndex was overwritten above.
                val isForward = item.nextPosition > prevPosition
                val isUserAction = item.isUserAction
                val isExp = viewModel.feedPlayerStateUseCase.isExpanded(viewModel.feedKey)
                val time = viewModel.feedPlayerStateUseCase.currentTime(viewModel.feedKey)
                val total = currentItem.duration
                // Ratio of elapsed time to duration, e.g. 15 of 60 gives 0.25. A zero or negative
                // duration gives 0 instead of being divided by.
                val progressSeconds = if (total > 0) time / total else 0f

                val params = VideoEventParams(
                    attrs = toFeedModel(currentItem, viewModel.feedType),
                    time = time.toInt(),
                    progress = progressSeconds,
                    isForward = isForward,
                    isAuto = !isUserAction,
                    isExpanded = !isExp
                )
                viewModel.videoAnalytics.analytics?.track(
                    AnalyticsTarget.STREAM,
                    Event("VIDEO", "SCROLLED_HORIZONTAL", listOf(params.toStreamParams()))
                )
                viewModel.videoAnalytics.analytics?.track(
                    AnalyticsTarget.AMPLITUDE,
                    Event("VIDEO", "SCROLLED_HORIZONTAL", listOf(params.toAmplitudeParams()))
                )
            }
        }

        // Актуальное состояние
        viewModel.cachedId = item.nextInternalId
        viewModel.feedStateUseCase.setPosition(viewModel.feedKey, item.nextPosition)
        viewModel.feedSnapshotUseCase.saveSnapshot(
            viewModel.feedKey,
            item.threadInternalId,
            item.nextInternalId, viewModel.isExpanded
        )
    }
}
