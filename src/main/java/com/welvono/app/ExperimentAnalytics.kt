package com.welvono.app

/**
 * The analytics of the remote-config experiments (the splash screen reports which experiment and
 * variation the user got). A null tracker sends nothing.
 */
class ExperimentAnalytics(val tracker: AnalyticsLoggers?)
