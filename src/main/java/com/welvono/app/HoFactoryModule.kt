package com.welvono.app

internal class HoFactoryModule(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        val module = appComponent.settingsComponentBuilder().component.applicationModule
        // Every create call builds a new ChipzUtils2 instance.
        return ChipzUtils2(
        )
    }
}
