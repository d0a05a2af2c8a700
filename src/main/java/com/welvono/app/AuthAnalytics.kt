package com.welvono.app

import com.welvono.modules.analytics.entities.Event

/**
 * Login, code and nickname events of the auth flow, sent to STREAM and AMPLITUDE. With a null
 * logger nothing is sent.
 */
class AuthAnalytics(val analyticsLoggers: AnalyticsLoggers?) {

    fun trackEvent(action: String) {
        analyticsLoggers?.logEvent(AnalyticsChannel.STREAM, Event("auth", action))
        analyticsLoggers?.logEvent(AnalyticsChannel.AMPLITUDE, Event("auth", action))
    }

    fun trackNicknameValid() = trackEvent("nickname_valid")

    fun trackNicknameInvalid() = trackEvent("nickname_invalid")
}
