/*
 * Tracks the last refresh time in the repository and compares the time since then with a
 * configurable interval. startTimer stores the current time and resetTimer clears it through the
 * repository. checkNeedRefresh calls markRefreshed once the elapsed time reaches the interval, and
 * refreshState exposes the repository's flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

internal class RefreshTimerManager(
    private val refreshTimerRepository: RefreshTimerRepository,
    private val configsDataSource: SubscriptionConfigsDataSource
) : RefreshTimerUseCase {

    override fun startTimer() {
        Logger2.tag(RefreshTimerManager::class.java.simpleName)
        Logger2.debug("refresh timer started")
        refreshTimerRepository.saveRefreshTime(System.currentTimeMillis())
    }

    override fun resetTimer() {
        Logger2.tag(RefreshTimerManager::class.java.simpleName)
        Logger2.debug("reset refresh timer")
        refreshTimerRepository.reset()
    }

    override suspend fun checkNeedRefresh() {
        val lastRefreshTime = refreshTimerRepository.lastRefreshTime()
        val currentTime = System.currentTimeMillis()
        val refreshDuration = currentTime - lastRefreshTime
        // If the config result holds a failure, getOrThrow rethrows it out of checkNeedRefresh.
        val configs = configsDataSource.getConfig(false).getOrThrow().properties
        var updateTimerSeconds = 3600L
        try {
            // The value is in seconds; an unparsable string leaves the 3600 default, one hour.
            updateTimerSeconds = configs.getOrDefault("background_update_timer", "3600").toLong()
        } catch (e: Throwable) {
            // an unparsable value keeps the default interval
        }
        // Converted to milliseconds to match the timestamp difference: 3600 s becomes 3,600,000
        // ms.
        val updateTimerConfig: Long = updateTimerSeconds * 1000
        
        Logger2.tag(javaClass.simpleName)
        Logger2.debug("check is refresh needed: $refreshDuration $updateTimerConfig")
        
        // E.g. last refresh at 1,000,000 and now at 4,700,000 gives 3,700,000 ms, which reaches
        // 3,600,000, so markRefreshed runs.
        if (refreshDuration >= updateTimerConfig) {
            refreshTimerRepository.markRefreshed()
        }
    }

    override fun refreshState(): Flow<Boolean> = refreshTimerRepository.observe()
}
