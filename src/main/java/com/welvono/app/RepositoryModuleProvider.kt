package com.welvono.app

import android.content.Context
import com.welvono.modules.network.BuildConfig
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.ContentLoader
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Users
import com.welvono.modules.network.ToESNError
import com.google.gson.Gson
import com.welvono.platform.services.apis.PushNotifications
import okhttp3.OkHttpClient

/**
 * The repository module's bindings built from one other binding. id picks what get() builds; each
 * call builds a new object. Only the bindings that the joined screens use are written.
 */
class RepositoryModuleProvider(val module: AppDataModule, val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        // The click stream's publisher over the event API.
        1 -> EventPublisher(dependency.get() as EventManager)
        // The anonymous auth API, on a client without the auth interceptor.
        2 -> BasicAuthRepositoryImpl(
            Authentication((dependency.get() as DefaultOkHttpFactory).createDefaultOkHttpClient(BuildConfig.API_ENV))
        )
        // The publish repository's content API.
        3 -> ContentLoader(dependency.get() as OkHttpClient)
        4 -> CurrentProfileRepository(dependency.get() as Context)
        5 -> EventManager(dependency.get() as OkHttpClient)
        // The event API bound as the event logger: the same object.
        6 -> dependency.get() as EventManager
        // The replies' blocked users (the session's own list, kept in memory).
        7 -> FakeBlockedUsersRepository()
        // The unread notifications' count over the notifications API.
        9 -> NotificationsCountRepository(dependency.get() as PushNotifications)
        // The short links' full address, for the deep links.
        10 -> UrlShortUrlsRepository(dependency.get() as ShortUrls)
        11 -> AuthStore(dependency.get() as Context)
        // The user lookups by nickname of the deep links, with the backend's errors.
        12 -> UserApi(dependency.get() as Users, ToESNError(Gson()))
        else -> throw IllegalStateException("RepositoryModuleProvider: binding $id is not joined")
    }
}
