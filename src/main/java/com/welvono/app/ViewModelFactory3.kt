package com.welvono.app

class ViewModelFactory3(
    private val appComponent: MainActivity2
) : FeatureProvider2 {

    override fun create(): PreviewEngine {
        // Each create call builds a new engine from the holder's state at that moment.
        val AnnotationRetentionValue = appComponent.stateHolder()
        val UiComponent = AnnotationRetentionValue.state
        return DefaultPreviewEngine(UiComponent)
    }
}
