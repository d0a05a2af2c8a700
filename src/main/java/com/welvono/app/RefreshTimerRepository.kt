package com.welvono.app

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the time the refresh timer started (in the "refresh_timer" preferences, so it outlives
 * the process) and whether a refresh is due.
 */
class RefreshTimerRepository(context: Context) {

    private val preferences = context.getSharedPreferences("refresh_timer", Context.MODE_PRIVATE)

    private val refreshNeeded = MutableStateFlow(false)

    fun saveRefreshTime(time: Long) {
        preferences.edit().putLong(KEY_REFRESH_TIME, time).apply()
    }

    /** 0 while no timer has been started, so the first check always finds a refresh due. */
    fun lastRefreshTime(): Long = preferences.getLong(KEY_REFRESH_TIME, 0L)

    fun markRefreshed() {
        refreshNeeded.value = true
    }

    fun reset() {
        preferences.edit().remove(KEY_REFRESH_TIME).apply()
        refreshNeeded.value = false
    }

    fun observe(): Flow<Boolean> = refreshNeeded

    private companion object {
        const val KEY_REFRESH_TIME = "refresh_time"
    }
}
