package com.welvono.app

/** Builds the feed screens' scoped component (FeedFragmentInjector) over the application graph. */
class FeedFragmentFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = FragmentInjectorComponent(appComponent as ApplicationComponent)
}
