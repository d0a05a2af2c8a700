/*
 * Builds a PreviewEngine by wrapping the component from appComponent's search component builder in
 * a SearchComponent, asking the builder again on every call.
 */
package com.welvono.app


class PreviewEngineFactory(
    private val appComponent: AppComponent
) : FeatureProvider2 {

    override fun create(): PreviewEngine {
        val previewComponent = appComponent.searchComponentBuilder()
        return SearchComponent(previewComponent.component)
    }
}
