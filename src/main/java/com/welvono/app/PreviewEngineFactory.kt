package com.welvono.app

class PreviewEngineFactory(
    private val appComponent: AppComponent
) : PreviewEngine.Factory {

    /**
     * Asks appComponent for a preview component on each call.
     */
    override fun create(): PreviewEngine {
        val previewComponent = appComponent.searchComponentBuilder()
        return PreviewEngineImpl(previewComponent.component)
    }
}
