package com.welvono.app

/** The analytics under the name the trackers and [ChipsAnalyticsLoggers] use for it. */
interface AnalyticsTracker : AnalyticsLoggers
