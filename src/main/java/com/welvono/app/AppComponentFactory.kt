package com.welvono.app

class AppComponentFactory(val appComponent: AppComponent) : FeatureProvider2 {

    /**
     * Each call builds a new followers and following component over the graph.
     */
    override fun create(): PreviewEngine = appComponent.run {
        subscriptionComponent(workerComponentBuilder().component)
    }
}
