package com.welvono.app

/**
 * Sends the events of the activity (notifications) screen; with a null tracker nothing is sent.
 */
class ActivityAnalytics(val tracker: AnalyticsTracker?)
