package com.welvono.app

/** The analytics destinations; ChipsAnalyticsLoggers keeps one logger per channel. */
enum class AnalyticsChannel {
    AMPLITUDE,
    APPMETRICA,
    APPS_FLYER,
    MY_TRACKER,
    STREAM,
}
