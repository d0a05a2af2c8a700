package com.welvono.app

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * MainApp's activity callbacks: once the splash hands over the feeds' refresh timer, the timer
 * starts when the app's last activity stops and is checked when an activity starts again.
 */
class ActivityLifecycleTracker : EmptyActivityLifecycleCallbacks() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var startedActivities = 0

    private var refreshTimerUseCase: RefreshTimerUseCase? = null

    private var topicalNewNotificationUseCase: SessionStore2? = null

    fun attachRefreshTimerUseCase(useCase: RefreshTimerUseCase) {
        refreshTimerUseCase = useCase
    }

    fun attachRefreshTimerUseCase(useCase: SessionStore2) {
        topicalNewNotificationUseCase = useCase
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            val timer = refreshTimerUseCase ?: return
            scope.launch {
                try {
                    timer.checkNeedRefresh()
                } catch (e: Exception) {
                    Logger.tag(ActivityLifecycleTracker::class.java.simpleName)
                    Logger.error(e)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) {
            refreshTimerUseCase?.startTimer()
        }
    }
}
