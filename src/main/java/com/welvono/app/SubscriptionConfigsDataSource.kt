package com.welvono.app

/** The remote config as the refresh timer and the discover screen read it. */
interface SubscriptionConfigsDataSource {
    suspend fun getConfig(forceReload: Boolean): Result<AppConfig>
}
