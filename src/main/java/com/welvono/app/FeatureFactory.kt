package com.welvono.app

import com.welvono.app.UiComponent as DefaultPreviewEngine

class FeatureFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    /**
     * Each call builds a new engine from the component's captured context.
     */
    override fun create(): PreviewEngine {
        val capturedContext = appComponent.viewComponentBuilder()
        return DefaultPreviewEngine(capturedContext.component)
    }
}
