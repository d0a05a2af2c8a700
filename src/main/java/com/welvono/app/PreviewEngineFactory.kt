package com.welvono.app

import com.welvono.app.SearchComponent as PreviewEngineImpl

class PreviewEngineFactory(
    private val appComponent: AppComponent
) : FeatureProvider2 {

    /**
     * Asks appComponent for a preview component on each call.
     */
    override fun create(): PreviewEngine {
        val previewComponent = appComponent.searchComponentBuilder()
        return PreviewEngineImpl(previewComponent.component)
    }
}
