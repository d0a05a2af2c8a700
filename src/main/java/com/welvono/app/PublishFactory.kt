package com.welvono.app

/** Builds the publishing service's and upload workers' component (PublishInjector) over the application graph. */
class PublishFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = PublishInjector(appComponent as ApplicationComponent, ChipzMappers())
}
