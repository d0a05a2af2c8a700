/*
 * Builds a UiComponent from the state exposed by the app component's view-model component builder
 * on each create call.
 */
package com.welvono.app

class ViewModelFactory3(
    private val appComponent: AppComponent
) : FeatureProvider2 {

    override fun create(): PreviewEngine {
        val selectionHolder = appComponent.viewModelComponentBuilder()
        val state = selectionHolder.state
        return UiComponent(state)
    }
}
