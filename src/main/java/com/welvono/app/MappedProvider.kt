package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.GettingProfileBadges

/**
 * The graph's bindings that wrap one other binding in the use case that the screens call. id
 * picks what get() builds; each call builds a new object. Only the bindings that the joined
 * screens use are written.
 */
class MappedProvider(val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        11 -> AuthAnalytics(dependency.get() as AnalyticsLoggers)
        18 -> AudioFocusHelper(dependency.get() as Context)
        19 -> FakeBlockedUsersInteractor(dependency.get() as FakeBlockedUsersRepository)
        20 -> ProfileBadgesRepositoryImpl(dependency.get() as GettingProfileBadges)
        21 -> ContentDownloadInteractor(dependency.get() as DownloadRepository)
        22 -> FeedDialogHandler(dependency.get() as FeedDialogRepository)
        23 -> FeedCacheInteractor(dependency.get() as ContentRepository)
        25 -> FeedOrderPreferences(dependency.get() as Context)
        26 -> FeedPlayerStateDelegate(dependency.get() as FeedPlayerStateRepository)
        27 -> PreviewsPagingCommandUseCase(dependency.get() as PreviewsProviderContract)
        // The feeds' stored positions (the splash and search feeds read them as FeedStateUseCase).
        28 -> DelegatingFeedState(dependency.get() as FeedStateRepository)
        else -> throw IllegalStateException("MappedProvider: binding $id is not joined")
    }
}
