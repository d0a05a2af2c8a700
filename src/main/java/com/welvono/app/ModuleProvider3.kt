/*
 * Builds one of two objects on each get call, chosen by id: 0 gives an anonymous login use case,
 * and any other value gives a set of analytics loggers. Each branch reads all five providers in
 * order and casts the results, so a provider wired to the wrong type fails with a
 * ClassCastException when get runs. Nothing is cached, and every call builds a new instance.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.stdlib.DeviceInstanceIdRepository

class ModuleProvider3(
    val owner: Any,
    val firstProvider: DependencyProvider<*>,
    val secondProvider: DependencyProvider<*>,
    val thirdProvider: DependencyProvider<*>,
    val fourthProvider: DependencyProvider<*>,
    val fifthProvider: DependencyProvider<*>,
    val id: Int
) : Provider2<Any> {
    override fun get(): Any {
        return when (id) {
            // With id 0, providers one to five must supply the device instance id repository, the
            // auth local data source, the session token, the loggers and the basic auth
            // repository.
            0 -> {
                val deviceInstanceIdRepository = firstProvider.get() as DeviceInstanceIdRepository
                val userLocalDataSource = secondProvider.get() as AuthLocalDataSource
                val sessionAccessToken = thirdProvider.get() as SessionAccessToken
                val analyticsLoggers = fourthProvider.get() as AnalyticsLoggers
                val basicAuthRepository = fifthProvider.get() as BasicAuthRepository
                // The constructor's argument order differs from the fetch order: the BasicAuthRepository from
                // fifthProvider goes second.
                AnonymousLoginUseCaseImpl(
                    deviceInstanceIdRepository,
                    basicAuthRepository,
                    userLocalDataSource,
                    sessionAccessToken,
                    analyticsLoggers
                )
            }

            else -> {
                // Any id other than 0, negatives included, lands here, and the first provider must
                // yield a Context.
                val context = firstProvider.get() as Context
                val analyticsAppInfo = secondProvider.get() as AnalyticsAppInfo
                val analyticsRegister = thirdProvider.get() as AppContextRegistrar
                val appInstanceIdRepository = fourthProvider.get() as AppInstanceIdRepository
                val deviceInstanceIdRepository = fifthProvider.get() as DeviceInstanceIdRepository
                ChipsAnalyticsLoggers(
                    context,
                    analyticsAppInfo,
                    analyticsRegister,
                    appInstanceIdRepository,
                    deviceInstanceIdRepository
                )
            }
        }
    }
}
