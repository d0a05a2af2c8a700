package com.welvono.app

class FeedNoteStoreFactory(
    private val appComponent: AppComponent
) : FeatureProvider2 {
    /**
     * Every create call builds a new Segment from record dependencies.
     */
    override fun create(): PreviewEngine = Segment(
        appComponent.editorComponentBuilder().component
    )
}
