package com.welvono.app

import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.modules.editorcore.ui.VideoEditorView

class VideoEditorInitializer(
    private val editorView: VideoEditorView,
    private val fragment: PublishFragment,
    private val publishViewModel: FeedState,
    private val publishHost: PublishHost
) : Lambda0 {
    override fun invoke() {
        // sceneConfig must be set before invoke, or the !! throws.
        editorView.configure(
            fragment.requireContext(),
            publishViewModel.sceneConfig!!
        )

        // Starts only when a snapshot exists.
        editorView.getEditorSnapshot()?.start()

        // The listener is attached only if refreshCore returns a core.
        publishHost.videoEditorCore.refreshCore()?.apply {
            listener = PlaybackStateVisibilityLambda(publishHost)
        }
    }
}
