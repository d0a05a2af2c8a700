/*
 * Each create call wraps the feed component from appComponent in a new SingleFeedInjector.
 */
package com.welvono.app

class ComponentBackedProvider(val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        val configHolder = appComponent.feedComponentBuilder()
        return SingleFeedInjector(configHolder.component)
    }
}
