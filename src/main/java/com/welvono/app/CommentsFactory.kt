package com.welvono.app

/** Builds the comments sheets' component over the application graph. */
class CommentsFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = commentsComponent(appComponent as ApplicationComponent)
}
