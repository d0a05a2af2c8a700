package com.welvono.app

import com.welvono.app.FeedRepliesComponent as ComponentPreviewEngine

class DataSourceFactory(
    private val appComponent: AppComponent,
) : FeatureProvider2 {

    /**
     * Each call builds a new engine from the current directory's component.
     */
    override fun create(): PreviewEngine {
        val dependencyDirectory = appComponent.dialogComponentBuilder()
        val userComponent = dependencyDirectory.component
        return ComponentPreviewEngine(userComponent)
    }
}
