/*
 * Configures the editor view with the fragment's context and scene config, starts its snapshot and
 * attaches a playback listener bound to the publish host.
 */
package com.welvono.app

import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.modules.editorcore.ui.VideoEditorView

class VideoEditorInitializer(
    private val editorView: VideoEditorView,
    private val fragment: PublishFragment,
    private val publishViewModel: PublishState,
    private val publishHost: PublishBinding
) : () -> Unit {
    override fun invoke() {
        // sceneConfig must be set before invoke; a null throws here.
        editorView.configure(
            fragment.requireContext(),
            publishViewModel.sceneConfig!!
        )

        editorView.editorSnapshot?.start()

        // The ticker gets its playback listener only when the editor view has one.
        publishHost.videoEditorView.editorSnapshot?.apply {
            eventListener = PlaybackStateVisibilityLambda(publishHost)
        }
    }
}
