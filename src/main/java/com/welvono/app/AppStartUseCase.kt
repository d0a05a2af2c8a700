/*
 * Sends analytics events when the app starts and stores the version and time recorded when
 * registration finishes. onAppStart reads the stored record's startTime from the repository's
 * startInfoData flow and buckets the elapsed hours into day-numbered events. onRegistrationFinish
 * writes a new record only when no non-blank version is stored, so that timestamp becomes the
 * reference for every later onAppStart.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.flow.firstOrNull

class AppStartUseCase(
    val appStartRepository: AppStartInfoHolder
) {

    /**
     * Method should be called when application starts
     */
    suspend fun onAppStart(params: AppStartParams) {
        params.analytics?.track(AnalyticsChannel.AMPLITUDE, Event("APP", "START"))
        params.analytics?.track(AnalyticsChannel.APPMETRICA, Event("APP", "START"))
        params.analytics?.track(AnalyticsChannel.STREAM, Event("APP", "START"))

        val currentStartTime = System.currentTimeMillis()
        val appStartInfoRecord = appStartRepository.startInfoData.firstOrNull()
        // -1 marks a missing record, which turns the elapsed time into -1 and selects the first
        // branch below.
        val firstStartTime = appStartInfoRecord?.startTime ?: -1L
        val timeBetweenFirstStartInMillis =
            if (firstStartTime != -1L) currentStartTime - firstStartTime else -1L

        when {
            timeBetweenFirstStartInMillis == -1L -> Logger.tagAll(this::class.java.simpleName)
                .info("App Start. No saved time")

            // Hours come from integer division, so they are truncated: 30 hours (108,000,000 ms)
            // gives 30 and sends start_d1. 48.5 hours truncates to 48 and still counts as d1.
            // Values outside the listed ranges, such as 100 or 150, fall through to the log
            // branch.
            timeBetweenFirstStartInMillis / 1000 / 60 / 60 in 24..48 -> params.analytics?.track(
                AnalyticsChannel.APPS_FLYER,
                Event("APP", "start_d1")
            )

            timeBetweenFirstStartInMillis / 1000 / 60 / 60 in 49..72 -> params.analytics?.track(
                AnalyticsChannel.APPS_FLYER,
                Event("APP", "start_d2")
            )

            timeBetweenFirstStartInMillis / 1000 / 60 / 60 in 73..96 -> params.analytics?.track(
                AnalyticsChannel.APPS_FLYER,
                Event("APP", "start_d3")
            )

            timeBetweenFirstStartInMillis / 1000 / 60 / 60 in 168..192 -> params.analytics?.track(
                AnalyticsChannel.APPS_FLYER,
                Event("APP", "start_d7")
            )

            else -> Logger.tagAll(this::class.java.simpleName)
                .info("App Start. Time between first start in hours: ${timeBetweenFirstStartInMillis / 1000 / 60 / 60}")
        }
    }

    suspend fun onRegistrationFinish() {
        val startTime = System.currentTimeMillis()
        val currentVersion = "1.29.186888"
        val appStartInfoRecord = appStartRepository.startInfoData.firstOrNull()

        // A null record, a null version and a blank version all become "", so each of them takes
        // the first branch and creates a record.
        val savedAppVersion = appStartInfoRecord?.version?.ifBlank { null } ?: ""

        when {
            savedAppVersion == "" -> {
                val newRecord = AppStartRecord(
                    currentVersion,
                    startTime = startTime
                )

                // updateData replaces the whole stored value with newRecord, and its startTime is
                // what onAppStart later subtracts.
                appStartRepository.store.updateData { newRecord }
            }

            compareValues(SemanticVersion.VersionParser.parse(currentVersion), SemanticVersion.VersionParser.parse(savedAppVersion)) > 0 -> {
            }

            SemanticVersion.VersionParser.parse(currentVersion) == SemanticVersion.VersionParser.parse(savedAppVersion) -> {
            }
        }
    }
}
