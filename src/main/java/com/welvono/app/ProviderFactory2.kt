/*
 * A single provider that builds one of three objects, chosen by providerType, from four untyped
 * dependency providers. Each call to get reads all four dependencies, casts them to the types its
 * branch expects, and constructs a new object. The order of the dependencies must therefore match
 * the branch, or a cast fails with ClassCastException.
 */
package com.welvono.app

import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.stdlib.Dispatchers
import java.util.Collections

class ProviderFactory2(
    val module: AppDataModule,
    val dependency1: DependencyProvider<*>,
    val dependency2: DependencyProvider<*>,
    val dependency3: DependencyProvider<*>,
    val dependency4: DependencyProvider<*>,
    val providerType: Int
) : Provider2<Any> {

    override fun get(): Any =
        when (providerType) {
            // Type 0 builds a logout interactor whose authentication and authorization services
            // share one OkHttp client that carries the auth interceptor.
            0 -> {
                val factory = dependency1.get() as DefaultOkHttpFactory
                val token = dependency2.get() as SessionAccessToken
                val refresh = dependency3.get() as RefreshTokenUseCaseImpl
                val moderation = dependency4.get() as ModerationRestrictionUseCase
                val tag = AppDataModule::class.java.simpleName
                // Log lines are tagged with the AppDataModule class name.
                Logger2.forest.tagAll(tag)
                Logger2.forest.debug("get auth okhttp client")
                // The interceptor receives the session token, the refresh use case and the
                // moderation check, so every request from this client passes through it.
                val interceptors = Collections.singletonList(
                    AuthInterceptor(token, refresh, moderation)
                )
                val client = factory.createDefaultOkHttpClient(
                    "PROD",
                    interceptors = interceptors
                )
                LogoutInteractor(Authentication(client), Authorization(client))
            }

            // Type 1 builds the notification activity interactor; its constructor takes the
            // dependencies in a different order than they are read here.
            1 -> {
                val context = dependency1.get() as ContextDispatchers
                val snapshotRepository = dependency2.get() as ChipzHolder
                val pagingCommandProcessor = dependency3.get() as AllNotificationsPagingAdapter
                val dispatchers = dependency4.get() as Dispatchers
                NotificationActivityInteractor(
                    pagingCommandProcessor,
                    snapshotRepository,
                    context,
                    dispatchers
                )
            }

            else -> {
                // Any other type, including negative values, builds a content uploader.
                val contentLoaderDataSource =
                    dependency1.get() as ContentLoaderDataSource
                val featureToggle = dependency2.get() as FeatureToggle
                val uploadPathProvider = dependency3.get() as UploadPathProvider
                val blobDownloader = dependency4.get() as BlobDownloader
                ContentUploader(
                    contentLoaderDataSource,
                    uploadPathProvider,
                    blobDownloader
                )
            }
        }
}
