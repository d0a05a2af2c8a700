/*
 * Builds a new FeedRepliesComponent on each create() call from the component that appComponent's
 * dialogComponentBuilder() exposes.
 */
package com.welvono.app

class DataSourceFactory(
    private val appComponent: AppComponent,
) : FeatureProvider2 {

    override fun create(): PreviewEngine {
        val dependencyDirectory = appComponent.dialogComponentBuilder()
        val userComponent = dependencyDirectory.component
        return FeedRepliesComponent(userComponent)
    }
}
