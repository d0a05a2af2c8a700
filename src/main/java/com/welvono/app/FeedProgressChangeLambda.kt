/*
 * A suspend callback, built for one playback position, that sends video analytics for a feed item.
 * It maps the entity to a feed model, then sends STARTED events to three targets only when the
 * item id differs from the state's pendingPosition. It records that id there, so repeat calls for
 * the same item send nothing. A VIEWING event goes to the stream target whenever the rounded
 * playback second changes.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope

class FeedProgressChangeLambda(private val viewModel: FeedEntity, private val state: FeedViewModel, private val position: Long) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val feed = ChipzMappers.toFeedModel(viewModel, state.feedType)

		val searchParams: FeedSearchParams? =
			if (state.feedType == FeedType.SEARCH_FEED) {
				FeedSearchParams(page_num = 4)
			} else {
				null
			}

		if (state.pendingPosition != viewModel.id) {
			state.pendingPosition = viewModel.id
			val startedParams = VideoEventParams(feed, searchParams = searchParams)
			state.videoAnalytics.tracker?.track(
				AnalyticsTarget.STREAM,
				Event("VIDEO", "STARTED", mapOf(*startedParams.streamParams()))
			)
			state.videoAnalytics.tracker?.track(
				AnalyticsTarget.AMPLITUDE,
				Event("VIDEO", "STARTED", mapOf(*startedParams.amplitudeParams()))
			)
			state.videoAnalytics.tracker?.track(
				AnalyticsTarget.APPS_FLYER,
				Event("VIDEO", "STARTED", mapOf(*startedParams.appsFlyerParams(3).toTypedArray()))
			)
		}
		val videoAnalytics = state.videoAnalytics
		// Viewing progress is reported once per whole second of playback.
		if (videoAnalytics.lastViewingSecond != round(position / 1000f).toInt()) {
			// For example, 1499 ms rounds to 1, so further calls that still round to 1 send
			// nothing until the rounded second changes.
			videoAnalytics.lastViewingSecond = round(position / 1000f).toInt()
			val progressParams = VideoEventParams(feed, playPoint = position.toInt())
			videoAnalytics.tracker?.track(
				AnalyticsTarget.STREAM,
				Event("VIDEO", "VIEWING", mapOf(*progressParams.streamParams()))
			)
		}
	}
}
