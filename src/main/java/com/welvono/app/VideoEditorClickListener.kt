/*
 * Turns a click into a video-editor action chosen by an integer: 0 dismisses the editor, 1 adds a
 * text sticker, and any other value stops playback and publishes the scene.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.editor.ui.VideoEditRedesignFragment

internal class VideoEditorClickListener(
    private val fragment: VideoEditRedesignFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.viewModel.doAction(VideoEditViewModel.DismissEditor)

            1 -> {
                fragment.viewModel.doAction(VideoEditViewModel.AddTextSticker())
            }

            else -> {
                // Types other than 0 and 1 publish.
                val binding = fragment.binding
                val videoEditHolder = binding.editorHolder
                val editor = videoEditHolder.videoEditorCore

                // With no renderer or ticker the stop is skipped, and publishing still goes on.
                editor.renderer?.ticker?.stop()

                val scene = editor.scene

                val modelTracks = scene.timeline.tracks
                // Publish carries the track list together with the scene's startNs-to-endNs
                // bounds.
                val bounds = TimelineBounds(scene.startNs, scene.endNs)
                val config = SceneConfig(modelTracks, bounds)

                fragment.viewModel.doAction(VideoEditViewModel.Publish(config))
            }
        }
    }
}
