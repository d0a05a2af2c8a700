package com.welvono.app

class ViewModelFactory3(
    private val appComponent: AppComponent
) : FeatureProvider2 {

    override fun create(): PreviewEngine {
        // Each create call builds a new engine from the holder's state at that moment.
        val AnnotationRetentionValue = appComponent.viewModelComponentBuilder()
        val UiComponent = AnnotationRetentionValue.state
        return UiComponent(UiComponent)
    }
}
