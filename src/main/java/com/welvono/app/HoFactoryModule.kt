package com.welvono.app

internal class HoFactoryModule(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        val module = appComponent.settingsComponentBuilder().component
        // Every create call builds a new onboarding component over the graph.
        return OnboardingComponent(
            module
        )
    }
}
