package com.welvono.app

import com.welvono.app.PublishScreensComponent as PreviewEngineImpl

class AppComponentFactory3(private val appComponent: AppComponent) : FeatureProvider2 {
    /**
     * Each call creates a separate PreviewEngineImpl from the holder's current component.
     */
    override fun create(): PreviewEngine {
        val holder = appComponent.serviceComponentBuilder()
        return PreviewEngineImpl(holder.component)
    }
}
