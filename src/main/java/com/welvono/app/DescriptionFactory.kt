package com.welvono.app

/** Builds the description editors' scoped component over the application graph. */
class DescriptionFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = AppComponent2(appComponent as ApplicationComponent)
}
