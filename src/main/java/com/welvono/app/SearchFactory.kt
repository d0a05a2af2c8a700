package com.welvono.app

/** Builds the search screens' component over the application graph. */
class SearchFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = SearchComponent(appComponent as ApplicationComponent)
}
