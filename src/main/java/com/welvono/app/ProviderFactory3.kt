/*
 * Builds one dependency on each get() call, using providerId to pick the module and the object to
 * construct from the two injected providers. Each branch casts the module and both provider
 * outputs to the types it expects, so wrong wiring fails with ClassCastException when get() runs.
 * The module cast only checks the type; the module is not used after that.
 */
package com.welvono.app

import android.content.Context

class ProviderFactory3(
    private val factoryTarget: Any,
    private val contextProvider: DependencyProvider<*>,
    private val secondaryProvider: DependencyProvider<*>,
    private val providerId: Int
) : Provider2<Any> {
    /**
     * A new instance is made on every call; nothing is cached between calls.
     */
    override fun get(): Any {
        // providerId picks the module and the binding built from the two providers
        return when (providerId) {
            0 -> {
                factoryTarget as AnalyticsModule
                val context = contextProvider.get() as Context
                val appInitializeStatus = secondaryProvider.get() as AppInitializeStatus
                SessionManager2(context, appInitializeStatus)
            }
            1 -> {
                factoryTarget as CoreModule
                val context = contextProvider.get() as Context
                val appContextUuidRepository = secondaryProvider.get() as AppContextUuidRepository
                ContextUuidHandler(context, appContextUuidRepository)
            }
            2 -> {
                factoryTarget as OnboardingModule
                val context = contextProvider.get() as Context
                val dataSourceConfig = secondaryProvider.get() as DataSourceConfig
                PlayerConfig(context, dataSourceConfig)
            }
            else -> {
                factoryTarget as AppDataModule
                val subscriptionsRepository = contextProvider.get() as SubscriptionRepository
                val authLocalDataSource = secondaryProvider.get() as AuthLocalDataSource
                SubscriptionsInteractor(subscriptionsRepository, authLocalDataSource)
            }
        }
    }
}
