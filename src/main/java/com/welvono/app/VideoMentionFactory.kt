package com.welvono.app

import com.welvono.modules.player.ui.VideoMentionView

/** Builds the video mention views' component over the application graph. */
class VideoMentionFactory(private val appComponent: AppComponent) : FeatureProvider2 {
    override fun create(): PreviewEngine = VideoMentionInjector(appComponent as ApplicationComponent)
}

/**
 * The video mention views' component: each view, as it is built, gets the graph's feature toggles
 * and the profile navigator that a tapped mention opens.
 */
class VideoMentionInjector(private val appComponent: ApplicationComponent) : VideoMentionCallback {
    override fun onVideoMentionClicked(videoMentionView: VideoMentionView) {
        videoMentionView.featureToggle = appComponent.featureToggleProvider.get()
        videoMentionView.mentionProvider = appComponent.profileNavigatorProvider.get()
    }
}
