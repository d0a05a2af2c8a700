/*
 * Builds one object per call, chosen by factoryId. Each branch casts the two dependency providers'
 * values to the types that branch needs and passes them to a constructor, so the same two
 * providers serve different ids with different meanings.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.network.ToESNError
import com.welvono.platform.services.apis.Users
import okhttp3.OkHttpClient

class ServiceFactory(
    val module: ModuleConfig,
    val firstDependency: DependencyProvider<*>,
    val secondDependency: DependencyProvider<*>,
    val factoryId: Int
) : Provider2<Any> {

    override fun get(): Any {
        // Dependencies are fetched on every call, so each get builds a new instance.
        return when (factoryId) {
            0 -> {
                // A provider supplying another type makes the cast throw ClassCastException.
                val primary = firstDependency.get() as MainNavigationRouter

                val rescueNavigator = secondDependency.get() as DialogNavigationRouter
                MainRouterImpl(primary, rescueNavigator)
            }

            1 -> {
                // Ids 1, 5 and 8 all expect a Context from the first provider.
                val context = firstDependency.get() as Context
                val downloader = secondDependency.get() as OkHttpClient

                BlobDownloader(context, downloader)
            }

            2 -> {
               // Ids 2 and 3 take the same dependency types but build different classes.
               val userNavigator = firstDependency.get() as MainNavigator
                val sessionNavigator = secondDependency.get() as BottomNavigator


                BottomNavigationCoordinator(userNavigator, sessionNavigator)
            }

            3 -> {
                val tagNavigator = firstDependency.get() as MainNavigator
                val bottomNavigator = secondDependency.get() as BottomNavigator
                DefaultTagNavigator(tagNavigator, bottomNavigator)
            }

            4 -> {
                val linkResolver = firstDependency.get() as DeepLinkInteractor
                val mainNavigator = secondDependency.get() as MainNavigator
                // Named arguments tie each dependency to its parameter.
                NotificationDeepLinkHandler(
                    deepLinkInteractor = linkResolver,
                    mainNavigator = mainNavigator
                )
            }

            5 -> {
                val context = firstDependency.get() as Context
                val preferences = secondDependency.get() as VideoOnboardingDataSource
                UnusedRepository(context, preferences)
            }

            6 -> {
                val timerRepository = firstDependency.get() as RefreshTimerRepository
                val configDataSource = secondDependency.get() as ConfigsDataSource
               RefreshTimerManager(timerRepository, configDataSource)
            }

            7 -> {
                val subscriptionRepository = firstDependency.get() as SubscriptionRepository
                val storage = secondDependency.get() as SubscriptionsStorage
                SubscribeInteractor(subscriptionRepository, storage)
            }

            8 -> {
                val context = firstDependency.get() as Context
                 val repository = secondDependency.get() as CurrentProfileRepository
                 EltebexNotificationManager(context, repository)
            }

            else -> {
                // Every id outside 0 to 8 falls through to this branch, so an unknown id builds
                // UserApiRepository instead of failing.
                val executor = firstDependency.get() as Users
                // The second provider must supply ToESNError, else the cast throws.
                val base64Encoder = secondDependency.get() as ToESNError
                UserApiRepository(executor, base64Encoder)
            }
        }
    }
}
