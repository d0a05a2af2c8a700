package com.welvono.app

/**
 * Создаёт движок из конфига, полученного через appComponent.configHolder().
 */
internal class CameraEngineFactory(
    private val appComponent: AppComponent,
) : FeatureProvider2 {

    /**
     * The config is read anew on every create call.
     */
    override fun create(): PreviewEngine =
        CameraEngine(appComponent.configHolder().config)
}
