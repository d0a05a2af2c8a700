/*
 * Each create call builds a new CameraFragmentInjector from the app component's fragment
 * component.
 */
package com.welvono.app

class FeedStoreFactory(
    private val appComponent: AppComponent
) : FeatureProvider2 {
    override fun create(): PreviewEngine = CameraFragmentInjector(
        appComponent.fragmentComponentBuilder().component
    )
}
