package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The feeds' inactivity refresh timer (RefreshTimerManager): started when the app leaves the
 * foreground, checked when it returns; refreshState emits true once a refresh is due.
 */
interface RefreshTimerUseCase {
    fun startTimer()

    fun resetTimer()

    suspend fun checkNeedRefresh()

    fun refreshState(): Flow<Boolean>
}
