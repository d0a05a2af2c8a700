package com.welvono.app

class FeedNoteStoreFactory(
    private val appComponent: AppComponent
) : FeatureProvider2 {
    /**
     * Every create call builds a new FeedComponent from record dependencies.
     */
    override fun create(): PreviewEngine = FeedComponent(
        appComponent.editorComponentBuilder().component
    )
}
