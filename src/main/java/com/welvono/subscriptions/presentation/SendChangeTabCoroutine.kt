/*
 * Sends a "followers screen opened" event with the subscriber count to two analytics sinks, after
 * a short pause on the IO dispatcher.
 */
package com.welvono.subscriptions.presentation

import com.welvono.app.Logger
import com.welvono.app.ProfileAnalytics
import com.welvono.app.TwoTuple
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun SubscriptionsViewModel.SendChangeTabCoroutine(action: SubscriptionsViewModel.UiModel) = withContext(IO) {
    // Waits 800 ms first; if the calling coroutine is cancelled during the wait, nothing is sent.
    delay(800)

    val attributes = ProfileAnalytics.AuthorAttributes(
        authorId = action.userId,
        isDefaultProfile = true
    )
    val followersCount = action.countOfSubscribers
    Logger.i("profile_followersscreen_opened. followersCount: $followersCount")

    // Both sinks get the same event name, attributes and single pair; with countOfSubscribers 12
    // that pair is followers_count to 12.
    profileAnalytics.sendToStream("followersscreen_opened", attributes, *buildList<Pair<String, Any>> {
        add("followers_count" to followersCount)
    }.toTypedArray())

    profileAnalytics.sendToAmplitude("followersscreen_opened", attributes, *buildList<Pair<String, Any>> {
        add(Pair("followers_count", followersCount))
    }.toTypedArray())
}
