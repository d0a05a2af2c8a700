package com.welvono.app

import com.welvono.platform.services.apis.Configs
import okhttp3.OkHttpClient
import kotlinx.coroutines.sync.Mutex

class ConfigsDataSource(
    anonymousHttpClient: OkHttpClient,
    authOkHttpClient: OkHttpClient,
    private val authLocalDataSource: AuthLocalDataSource,
) : SubscriptionConfigsDataSource {
    private val anonymousConfigs = Configs(anonymousHttpClient)
    private val authConfigs = Configs(authOkHttpClient)
    private var configCache: AppConfig = AppConfig(properties = emptyMap(), experimentsInfo = emptyMap())
    private val mutex = Mutex()
    private val configMapper = ConfigsMapper()

    override suspend fun getConfig(forceReload: Boolean): Result<AppConfig> = runCatching {
        // Callers are serialised, so concurrent requests wait for one load and then reuse its
        // cache instead of fetching in parallel.
        mutex.lock()
        // An empty properties map counts as "no cache"; a failed load returns an empty
        // config without storing it, so the next call fetches again.
        val config = if (configCache.properties.isNotEmpty() && !forceReload) {
            configCache
        } else {
            loadAllConfigs()
        }
        mutex.unlock()
        config
    }

    private suspend fun loadAllConfigs(): AppConfig {
        return try {
            // Авторизованный пользователь загружает конфигурацию через клиент с токеном, иначе используется анонимный клиент.
            val configs = (if (!authLocalDataSource.isAnonymous()) authConfigs else anonymousConfigs)
                .allMyConfigs(false)

            configMapper.mapConfigs(configs).also { appConfig ->
                configCache = appConfig
            }
        } catch (e: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(e)
            AppConfig(properties = emptyMap(), experimentsInfo = emptyMap())
        }
    }
}
