package com.welvono.app

import com.welvono.app.FeatureProvider2 as ProductFactory
import com.welvono.app.subscriptionComponent as DefaultPreviewEngine

class AppComponentFactory(val appComponent: AppComponent) : ProductFactory {

    /**
     * Each call builds a new followers and following component over the graph.
     */
    override fun create(): PreviewEngine = appComponent.run {
        DefaultPreviewEngine(workerComponentBuilder().component)
    }
}
