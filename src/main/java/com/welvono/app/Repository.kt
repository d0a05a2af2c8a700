/*
 * Logs each onboarding event twice, to the STREAM and AMPLITUDE channels, with the same name and
 * parameters; a null tracker makes every call do nothing.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class OnboardingAnalytics(
    private val tracker: AnalyticsTracker?
) {
    fun trackOnboardingEvent(event: String, params: List<Pair<String, Any>>) {
        tracker?.logEvent(AnalyticsChannel.STREAM, Event("onboarding", event, params))
        tracker?.logEvent(AnalyticsChannel.AMPLITUDE, Event("onboarding", event, params))
    }

    fun trackSkipButtonClicked(source: OnboardingSource) {
        // The source name is sent in lowercase, so AUTH_SCREEN becomes "auth_screen".
        trackOnboardingEvent("skipbutton_clicked", listOf("source" to source.name.lowercase()))
    }

    enum class OnboardingSource {
        AUTH_SCREEN, INITIAL_VIDEO
    }
}
