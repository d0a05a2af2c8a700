package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.feature.feed.section.presentation.SectionFeedFragment
import com.welvono.features.feed.single.presentation.ui.SingleFeedFragment

/**
 * The scoped components of the section feed (SectionFeedComponent) and the single feed
 * (SingleFeedComponent): each hands its fragment a view-model factory over the graph. The feed view
 * models' own inputs (FeedViewModel's 25 and the feed's repositories) are not bindings of the graph
 * yet, so asking for the view model fails as the graph's other unjoined bindings do.
 */
class SectionFeedFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = SectionFeedInjector(appComponent as ApplicationComponent)
}

internal class SectionFeedInjector(private val graph: ApplicationComponent) : SectionFeedComponent {
    override fun inject(fragment: SectionFeedFragment) {
        fragment.viewModelFactory = ViewModelFactory(ImmutableMap.of(SectionFeedViewModel::class.java, FeedViewModelBinding("SectionFeedViewModel")))
    }
}

class SingleFeedInjector(private val graph: ApplicationComponent) : SingleFeedComponent {
    override fun inject(fragment: SingleFeedFragment) {
        fragment.viewModelFactory = ViewModelFactory(ImmutableMap.of(SingleFeedViewModel::class.java, FeedViewModelBinding("SingleFeedViewModel")))
    }
}

/** A feed view model whose inputs the graph does not bind yet. */
private class FeedViewModelBinding(private val name: String) : DependencyProvider<Any> {
    override fun get(): Any = throw IllegalStateException("$name: the feed view model's inputs are not joined")
}
