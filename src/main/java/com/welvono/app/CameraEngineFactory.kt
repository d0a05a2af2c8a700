package com.welvono.app

/**
 * Создаёт движок из графа, полученного через appComponent.feedComponentBuilder().
 */
internal class CameraEngineFactory(
    private val appComponent: AppComponent,
) : FeatureProvider2 {

    /**
     * The config is read anew on every create call.
     */
    override fun create(): PreviewEngine =
        CameraEngine(appComponent.feedComponentBuilder().component)
}
