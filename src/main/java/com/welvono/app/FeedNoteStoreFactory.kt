package com.welvono.app

import com.welvono.app.FeedComponent as Segment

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
