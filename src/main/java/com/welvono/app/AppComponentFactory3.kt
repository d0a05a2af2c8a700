package com.welvono.app

class AppComponentFactory3(private val appComponent: AppComponent) : FeatureProvider2 {
    /**
     * Each call creates a separate PublishScreensComponent from the holder's current component.
     */
    override fun create(): PreviewEngine {
        val holder = appComponent.serviceComponentBuilder()
        return PublishScreensComponent(holder.component)
    }
}
