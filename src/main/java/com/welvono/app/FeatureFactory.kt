/*
 * Creates a PreviewEngine by building the view component from the app component and wrapping its
 * component in UiComponent.
 */
package com.welvono.app

class FeatureFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        val capturedContext = appComponent.viewComponentBuilder()
        return UiComponent(capturedContext.component)
    }
}
