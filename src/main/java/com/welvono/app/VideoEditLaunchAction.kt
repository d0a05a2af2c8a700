/*
 * No-argument callback that sends InitEditor to the fragment's view model. It gathers the playback
 * snapshot, timeline, track config and scene from the parent's editor holder, plus the timeline
 * view's measurements.
 */
package com.welvono.app

import com.welvono.features.editor.ui.VideoEditRedesignFragment

class VideoEditLaunchAction(
    private val fragment: VideoEditRedesignFragment,
    private val parent: VideoEditComponent,
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is not attached, so invoke this only while
        // attached.
        fragment.viewModel.doAction(
            VideoEditViewModel.InitEditor(
                context = fragment.requireContext(),
                playController = parent.editorHolder.editorSnapshot,
                mediaTrackController = parent.editorHolder.videoEditorCore.scene.timeline,
                mediaTrackEffectController = parent.editorHolder.videoEditorCore.scene.trackConfig,
                editorScene = parent.editorHolder.videoEditorCore.scene,
                timelineMeasureData = parent.timelineView.getMeasuredData()
            )
        )
    }
}
