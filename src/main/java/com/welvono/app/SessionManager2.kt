/*
 * Tracks app session start and end in a shared AppInitializeStatus and logs matching SESSION
 * analytics events. endSession logs END, flips the flags and schedules a unique
 * SafeSendingEventWorker that carries the access token and runs one minute later once the network
 * is connected. startSession cancels that pending work, injects its fields through appComponent on
 * first use, and logs START once analytics loggers are ready. Within this class the three lateinit
 * fields are set only by that inject call; before it, endSession's field access throws, and the
 * exception is caught and logged.
 */
package com.welvono.app

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welvono.chipz.initializer.SafeSendingEventWorker
import com.welvono.modules.analytics.entities.Event
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SessionManager2(
    private val context: Context,
    private val appInitializeStatus: AppInitializeStatus
) {

    @Inject
    lateinit var sessionAnalytics: SessionAnalytics

    @Inject
    lateinit var sessionAccessToken: SessionAccessToken

    @Inject
    lateinit var analyticsLoggers: AnalyticsLoggers

    fun endSession() {
        try {
            Logger2.forest.tagAll(SessionManager2::class.java.simpleName).debug("sessionEnd")
            // While isEnded is set, repeated endSession calls do nothing until a successful
            // startSession clears it.
            if (appInitializeStatus.isEnded) return
            sessionAnalytics.loggers?.logEvent(
                Event(
                    type = "SESSION",
                    name = "END"
                )
            )
            appInitializeStatus.isStarted = false
            appInitializeStatus.isEnded = true

            val request = OneTimeWorkRequestBuilder<SafeSendingEventWorker>()
                .setInputData(
                    workDataOf(
                        "token" to sessionAccessToken.token
                    )
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()

            // REPLACE swaps any still-pending SessionEnd work for this request, and the shared
            // unique name lets startSession cancel it.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    "SessionEnd",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
                .enqueue()
        } catch (e: Exception) {
            Logger2.forest.tagAll(SessionManager2::class.java.simpleName).error(e)
        }
    }

    fun startSession(appComponent: AppComponent) {
        try {
            Logger2.forest.tagAll(SessionManager2::class.java.simpleName).debug("sessionStart")
            // Cancelling first means a session resumed within the one-minute delay never runs the
            // end worker; the returned Operation is not used.
            WorkManager.getInstance(context).cancelUniqueWork("SessionEnd")
                .let { operation ->
                    try {
                        // Only sessionAnalytics is checked; the other two fields depend on the
                        // same inject call having set them.
                        if (!this::sessionAnalytics.isInitialized) {
                            appComponent.inject(this)
                        }
                        // These early returns leave the flags untouched, so START is logged at
                        // most once per started session and never before analyticsLoggers reports
                        // that it is initialised.
                        if (appInitializeStatus.isStarted) return
                        if (!analyticsLoggers.isInitialized) return
                        sessionAnalytics.loggers?.logEventTo(
                            AnalyticsChannel.STREAM, Event(
                                type = "SESSION",
                                name = "START"
                            )
                        )
                        appInitializeStatus.isStarted = true
                        appInitializeStatus.isEnded = false
                    } catch (e: UninitializedPropertyAccessException) {
                        Logger2.forest.logTagged(SessionManager2::class.java.simpleName, e.message, e)
                    } catch (e: Exception) {
                        Logger2.forest.tagAll(SessionManager2::class.java.simpleName).error(e)
                    }
                }
        } catch (e: Exception) {
            Logger2.forest.tagAll(SessionManager2::class.java.simpleName).error(e)
        }
    }
}
