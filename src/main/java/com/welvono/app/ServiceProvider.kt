package com.welvono.app

import com.welvono.app.ApiModule as NetworkModule
// Kinds 2 to 4 name their owner modules by the bindings they hold; the graph's marker modules for
// those bindings are the repositories' and the feed's.
import com.welvono.app.AppDataModule as BadgesModule_BadgesLoadAndStoreFactory
import com.welvono.app.AppDataModule as InitProfileModule
import com.welvono.app.FeedDatabaseModule as FeedUserThreadsModule_ProvidesThreadsFeedProvider
import com.welvono.app.ClickStreamSender as AnalyticsEventSender
import com.welvono.app.ConfigsDataSource as ConfigsRepository
import com.welvono.app.CoreModule as AnalyticsModule
import com.welvono.app.EditProfileRepository as InitProfileRepository
import com.welvono.app.ProfileRepository as UserRepository
import com.welvono.app.UserInteractor as BadgesLoadAndStore
import android.content.Context
import com.welvono.platform.services.apis.ContentSearch
import okhttp3.OkHttpClient as HttpClient

/**
 * kind picks which object to build: 0 analytics sender, 1 configs repository, 2 init-profile
 * repository (EditProfileRepository), 3 threads feed provider. Any other value builds BadgesLoadAndStore
 * (UserInteractor, the user use case over the badges).
 */
class ServiceProvider
  (private val owner: Any, private val provider1: DependencyProvider<*>, private val provider2: DependencyProvider<*>, private val provider3: DependencyProvider<*>, private val kind: Int) :
  Provider2<Any> {
    override fun get(): Any {
        if (kind == 0) {
            // The owner cast only checks that the module matches kind and throws
            // ClassCastException if it does not. The owner is not used otherwise.
            owner as AnalyticsModule
            val context = provider1.get() as Context
            val eventPublisher = provider2.get() as EventPublisher
            val analyticsAppInfo = provider3.get() as AnalyticsAppInfo
            return AnalyticsEventSender(
                context,
                eventPublisher,
                analyticsAppInfo
            )
        } else if (kind == 1) {
            owner as NetworkModule
            // Both providers yield HttpClient, so the casts would not catch the anonymous and auth
            // clients being swapped. Provider order is the only safeguard.
            val anonymousHttpClient = provider1.get() as HttpClient
            val authOkHttpClient = provider2.get() as HttpClient
            val authLocalDataSource = provider3.get() as AuthLocalDataSource
            return ConfigsRepository(
                anonymousHttpClient,
                authOkHttpClient,
                authLocalDataSource
            )
        } else if (kind == 2) {
            owner as InitProfileModule
            val logoutUseCase = provider1.get() as LogoutUseCase
            val editProfileChipzDataSource = provider2.get() as EditProfileChipzDataSource
            val context = provider3.get() as Context
            return InitProfileRepository(
                logoutUseCase,
                editProfileChipzDataSource,
                context
            )
        } else if (kind == 3) {
            owner as FeedUserThreadsModule_ProvidesThreadsFeedProvider
            val searchApi = provider1.get() as ContentSearch
            val contentRepository = provider2.get() as ContentRepository
            val feedSnapshotRepository = provider3.get() as FeedSnapshotRepository
            return SearchThreadsFeedProvider(
                searchApi,
                contentRepository,
                feedSnapshotRepository
            )
        } else {
            owner as BadgesModule_BadgesLoadAndStoreFactory
            val userRepository = provider1.get() as UserRepository
            val authLocalDataSource = provider2.get() as AuthLocalDataSource
            val badgesRepository = provider3.get() as BadgesRepository
            return BadgesLoadAndStore(
                userRepository,
                authLocalDataSource,
                badgesRepository
            )
        }
    }
}
