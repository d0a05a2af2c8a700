package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.Content

/**
 * The feed screens' bindings, built from other bindings. id picks what get() builds; each call
 * builds a new object: a feed's snapshots, players and active screen belong to one feed
 * component, which keeps the first it asks for.
 */
class FeedBindingProvider(val first: DependencyProvider<*>?, val second: DependencyProvider<*>?, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> FeedSnapshotRepositoryImpl(first!!.get() as ContentRepository)
        1 -> PlayerEntryRegistry(first!!.get() as EntryCacheReader)
        2 -> FeedActiveScreenRepository()
        3 -> ContentRepliesInteractor(first!!.get() as ContentRepository, second!!.get() as Content)
        4 -> RecommenderLegalPrefs(first!!.get() as Context)
        // The video menu's tooltips over the app's tooltip preferences.
        5 -> AnswerButtonTooltipInteractor(TooltipPrefs(first!!.get() as Context))
        else -> throw IllegalStateException("FeedBindingProvider: binding $id is not joined")
    }
}
