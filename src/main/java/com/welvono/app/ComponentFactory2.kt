package com.welvono.app

class ComponentFactory2(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine {
        // Get the API service and its provider index to create the BottomSheetComponent
        val apiService = appComponent.activityComponentBuilder()
        // Each call builds a new component, and nothing is cached.
        return BottomSheetComponent(apiService.component)
    }
}
