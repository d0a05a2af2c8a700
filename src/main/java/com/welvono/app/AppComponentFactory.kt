package com.welvono.app

import com.welvono.app.FeatureProvider2 as ProductFactory

class AppComponentFactory(val appComponent: AppComponent) : ProductFactory {

    /**
     * Each call builds a new engine and renderer over cacheManager's cache.
     */
    override fun create(): PreviewEngine = appComponent.run {
        DefaultPreviewEngine(workerComponentBuilder().component, DefaultPreviewRenderer())
    }
}
