package com.welvono.app

class AppComponentFactory(val appComponent: AppComponent) : ProductFactory {

    /**
     * Each call builds a new engine and renderer over cacheManager's cache.
     */
    override fun create(): PreviewEngine = appComponent.run {
        DefaultPreviewEngine(cacheManager.cache, DefaultPreviewRenderer())
    }
}
