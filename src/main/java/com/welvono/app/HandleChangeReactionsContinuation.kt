/*
 * Sends a like change for a feed item once the user is signed in, then records reaction analytics.
 * After authentication it starts a separate IO coroutine that sends the change. On success it
 * drops the cached current item for feedKey. Only when the item was checked does it read the
 * player state and track the reaction on two analytics channels.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun FeedViewModel.handleChangeReactions(e: FeedViewModel.ChangeLike) {
    // The reaction is sent only from the action of authenticate, once the user is signed in.
    authNavigationUseCase.authenticate({
        // Fire-and-forget: the reaction request and analytics run on a separate IO scope
        CoroutineScope(Dispatchers.IO).launch {
            val item = e.entity
            // The override's id, when present, is used as the content id, while the reaction is
            // always keyed by the item's own id.
            val contentId = item.override?.id ?: item.id
            // A failure is only logged, and the analytics below still run. Only success clears the
            // cached current item.
            reactionsUseCase.changeLike(contentId = contentId, reactionId = item.id, like = e.isChecked)
                .onFailure {
                    Timber.tag(javaClass.simpleName).e(it)
                }
                .onSuccess { feedCurrentItemUseCase.deleteItem(feedKey) }

            // Unchecking sends the request but tracks nothing.
            if (e.isChecked) {
                val isPlaying = feedPlayerStateUseCase.isActive(feedKey)
                val seconds = feedPlayerStateUseCase.getPosition(feedKey)
                // This is a ratio: 30 seconds of a 60-second item gives 0.5. A zero or negative
                // duration yields 0 instead of dividing by it.
                val watchedPercent = if (item.duration > 0) seconds.toFloat() / item.duration else 0f
                // This picks the ReactionType whose id is 1. If none matches, the result is null,
                // so chipzType is null and no event is tracked.
                val reaction = ReactionType.entries.find { it.id == 1L }

                @Suppress("KotlinConstantConditions")
                val chipzType: VideoAnalytics.ReactionType? = when (reaction) {
                    ReactionType.LAUGH -> VideoAnalytics.ReactionType.SMILE
                    ReactionType.POOP -> VideoAnalytics.ReactionType.POO
                    ReactionType.SURPRISED -> VideoAnalytics.ReactionType.SCREAM
                    ReactionType.LIKE -> VideoAnalytics.ReactionType.HEART
                    null -> null
                }

                chipzType?.run {
                    // The viewing duration is fixed at 0 and the reaction count at 1 for each
                    // click.
                    val params = VideoEventParams(
                        commonAttrs = item.toVideoAttrs(feedType),
                        watchedDuration = seconds.toInt(),
                        viewingDuration = 0,
                        watchedPercent = watchedPercent,
                        isPaused = isPlaying.not(),
                        reactionType = this,
                        reactionCount = 1,
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.STREAM,
                        Event("VIDEO", "CLICKED_REACTION", params.toStreamParams().toList()),
                    )
                    // The same event goes to both channels, each with its own parameter format.
                    // Either call is skipped while tracker is null.
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.AMPLITUDE,
                        Event("VIDEO", "CLICKED_REACTION", params.toAmplitudeParams().toList()),
                    )
                }
            }
        }
    })
}
