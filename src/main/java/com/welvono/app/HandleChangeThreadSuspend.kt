/*
 * Handles a feed thread change on the IO dispatcher. It first records the new thread and the id of
 * its current video. When the thread position differs from the saved one, it reports a
 * vertical-scroll video event to two analytics providers. It then persists the thread and video
 * positions and a feed snapshot. Finally, it restarts the auto-update job for the new thread and
 * may request a prepend.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun FeedViewModel.handleChangeThreadSuspend(changeState: FeedViewModel.ChangeThread) {
    withContext(Dispatchers.IO) {
        val threadBefore = changeState.feedThread.threadInternalId
        val threadAfter = changeState.feedThread.threadOriginContentId
        val oldPosition = changeState.feedThread.position
        val newPosition = changeState.feedThread.currentVideoPosition
        val beforeInitPosition = changeState.feedThread.initVideoPosition
        currentThread = changeState.feedThread
        // Id of the thread video whose entity index equals the new position; null when no video
        // matches or no thread is set.
        cachedId = currentThread?.videos?.find { it.entity.index == newPosition }?.entity?.id
        // The scroll is only reported when the thread position actually changed
        if(savedProgress != oldPosition) {
            feedPlayerStateUseCase.onThreadChanged(getFeedKey())
            val profile = feedCurrentItemUseCase.fetchProfile()
            if(profile != null) {
                // Compares the previously saved position with the one being left, e.g. saved 2 and
                // old 3 gives true.
                val backward = savedProgress < oldPosition
                val isUserAction = changeState.isUserAction
                val isSoundOn = feedPlayerStateUseCase.isSoundOn(getFeedKey())
                val progress = feedPlayerStateUseCase.getPlaybackPosition(getFeedKey())
                val params = VideoEventParams(
                    feedModel = profile.toFeedModel(feedType),
                    position = progress.toInt(),
                    progress = if (profile.duration > 0f) {
                        // Playback position as a fraction of duration, e.g. 15 over 60 gives 0.25;
                        // a zero duration yields 0 instead of dividing.
                        progress / profile.duration
                    } else 0f,
                    backward = backward,
                    touch = !isUserAction,
                    muted = !isSoundOn
                )
                // The same event goes to both analytics providers, each with its own parameters
                videoAnalytics.tracker?.track(
                    AnalyticsProvider.STREAM,
                    Event("VIDEO", "SCROLLED_VERTICAL", listOf(params.toStreamParams()))
                )
                videoAnalytics.tracker?.track(
                    AnalyticsProvider.AMPLITUDE,
                    Event("VIDEO", "SCROLLED_VERTICAL", listOf(params.toAmplitudeParams()))
                )
            }
        }
        // Updated only after the comparison above; assigning it earlier would make that check
        // never fire.
        savedProgress = oldPosition
        currentIndex = newPosition
        feedStateUseCase.saveThreadPosition(getFeedKey(), oldPosition)
        feedStateUseCase.saveVideoPosition(getFeedKey(), newPosition)
        currentThread = changeState.feedThread
        cachedId = currentThread?.videos?.find { it.entity.index == currentIndex }?.entity?.id
        // The snapshot is keyed by the thread's internal id and stores the index just set.
        feedSnapshotUseCase.saveSnapshot(getFeedKey(), threadBefore, currentIndex, isExpanded)
        // Cancels any earlier auto-update so only the job for the newest thread keeps running.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            autoUpdate(threadAfter)
        }
        // Prepend is requested only when the current index equals the thread's initial video
        // position.
        if(currentIndex == beforeInitPosition) {
            handlePrepend(FeedViewModel.FeedThreadPrepend(threadBefore, threadAfter))
        }
    }
}
