/*
 * Builds one of five objects, chosen by kind, from three untyped dependency providers. Each get
 * call builds a new object from whatever the providers return. The owner and provider casts act as
 * type checks: if a kind is paired with the wrong module or with providers in the wrong order, get
 * throws ClassCastException.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.ContentSearch
import okhttp3.OkHttpClient

/**
 * kind picks which object to build: 0 analytics sender, 1 configs repository, 2 init-profile
 * repository (EditProfileRepository), 3 threads feed provider. Any other value builds UserInteractor
 * (UserInteractor, the user use case over the badges).
 */
class ServiceProvider
  (private val owner: Any, private val provider1: DependencyProvider<*>, private val provider2: DependencyProvider<*>, private val provider3: DependencyProvider<*>, private val kind: Int) :
  Provider2<Any> {
    override fun get(): Any {
        if (kind == 0) {
            // owner is only type-checked here, and the cast fails if this kind was wired to a
            // module other than CoreModule.
            owner as CoreModule
            // The provider order must match the constructor's parameter order, because each value
            // is cast to a fixed type.
            val context = provider1.get() as Context
            val eventPublisher = provider2.get() as EventPublisher
            val analyticsAppInfo = provider3.get() as AnalyticsAppInfo
            return ClickStreamSender(
                context,
                eventPublisher,
                analyticsAppInfo
            )
        } else if (kind == 1) {
            owner as ApiModule
            // Both providers yield OkHttpClient, so the casts would not catch the anonymous and auth
            // clients being swapped. Provider order is the only safeguard.
            val anonymousHttpClient = provider1.get() as OkHttpClient
            val authOkHttpClient = provider2.get() as OkHttpClient
            val authLocalDataSource = provider3.get() as AuthLocalDataSource
            return ConfigsDataSource(
                anonymousHttpClient,
                authOkHttpClient,
                authLocalDataSource
            )
        } else if (kind == 2) {
            // kind 2 and the fallback branch both expect an AppDataModule owner.
            owner as AppDataModule
            val logoutUseCase = provider1.get() as LogoutUseCase
            val editProfileChipzDataSource = provider2.get() as EditProfileChipzDataSource
            val context = provider3.get() as Context
            return EditProfileRepository(
                logoutUseCase,
                editProfileChipzDataSource,
                context
            )
        } else if (kind == 3) {
            owner as FeedDatabaseModule
            // ContentSearch comes from the platform services API package, not this app package.
            val searchApi = provider1.get() as ContentSearch
            val contentRepository = provider2.get() as ContentRepository
            val feedSnapshotRepository = provider3.get() as FeedSnapshotRepository
            return SearchThreadsFeedProvider(
                searchApi,
                contentRepository,
                feedSnapshotRepository
            )
        } else {
            // Every kind outside 0..3, negative values included, lands here.
            owner as AppDataModule
            val userRepository = provider1.get() as ProfileRepository
            val authLocalDataSource = provider2.get() as AuthLocalDataSource
            val badgesRepository = provider3.get() as BadgesRepository
            return UserInteractor(
                userRepository,
                authLocalDataSource,
                badgesRepository
            )
        }
    }
}
