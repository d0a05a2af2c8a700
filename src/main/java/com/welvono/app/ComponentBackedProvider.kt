package com.welvono.app

// The single feed's component (SingleFeedComponent).
import com.welvono.app.SingleFeedInjector as PreviewEngineImpl

class ComponentBackedProvider(val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        val configHolder = appComponent.feedComponentBuilder()
        // Each call builds a new engine from the current config.
        return PreviewEngineImpl(configHolder.component)
    }
}
