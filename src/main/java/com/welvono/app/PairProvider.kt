package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.Subscriptions

/**
 * The graph's bindings built from two other bindings. id picks what get() builds; each call builds
 * a new object. Only the bindings that the joined screens use are written.
 */
class PairProvider(val first: DependencyProvider<*>, val second: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> NavigationState(first.get() as MainNavigationFragmentManager, second.get() as Context)
        18 -> ContentDownloadRepositoryImpl(first.get() as Context, second.get() as Content)
        20 -> FeedPreviewsInteractor(first.get() as EventFlowSource, second.get() as FeedPreviewSnapshotRepository)
        22 -> SubscriptionInteractor2(first.get() as ContextDispatchers, second.get() as Subscriptions)
        else -> throw IllegalStateException("PairProvider: binding $id is not joined")
    }
}
