package com.welvono.app

/** The analytics that [SessionManager2] reports session start and end to. */
class SessionAnalytics(val loggers: AnalyticsLoggers?)
