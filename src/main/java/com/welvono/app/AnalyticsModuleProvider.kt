package com.welvono.app

/**
 * The analytics module's event builders, each over the analytics loggers. id picks which one
 * get() builds; each call builds a new one. Only the builders that the joined screens use are
 * written.
 */
class AnalyticsModuleProvider(val module: AnalyticsModule, val loggers: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any {
        val analyticsLoggers = loggers.get() as AnalyticsLoggers
        return when (id) {
            // 2 is the nickname check's tracker, the auth events too.
            1, 2 -> AuthAnalytics(analyticsLoggers)
            5 -> ContentPreviewTracker(analyticsLoggers as AnalyticsTracker)
            6 -> EditorAnalytics(analyticsLoggers)
            7 -> ExperimentAnalytics(analyticsLoggers)
            8 -> FeedAnalytics(analyticsLoggers as AnalyticsTracker)
            9 -> OnboardingAnalytics(analyticsLoggers as AnalyticsTracker)
            10 -> ProfileAnalytics(analyticsLoggers)
            11 -> PushAnalyticsTracker(analyticsLoggers as AnalyticsTracker)
            12 -> RepeatsPreviewAnalytics(analyticsLoggers as AnalyticsTracker)
            13 -> SearchAnalytics(analyticsLoggers)
            14 -> VideoAnalytics(analyticsLoggers as AnalyticsTracker)
            else -> throw IllegalStateException("AnalyticsModuleProvider: binding $id is not joined")
        }
    }
}
