package com.welvono.app

import com.welvono.app.notificationComponent as PreviewEngineImpl

internal class AppComponentFactory4 constructor(private val appComponent: AppComponent) :
    FeatureProvider2 {
    /**
     * Each call builds a new engine; nothing is cached here.
     */
    override fun create(): PreviewEngine {
        return PreviewEngineImpl(
            previewSource = appComponent.notificationsComponentBuilder().component
        )
    }
}
