/*
 * On each track change, recomputes the minimum trim duration from the scene's span and adds
 * sticker clips to the sticker view. Track selection is ignored.
 */
package com.welvono.app

class TimelineTrackListener(
    private val editorState: VideoEditComponent
) : Scene.Listener {
    override fun onTrackChanged(mediaTrack: TimelineClip) {
        val videoEditorCore = editorState.editorHolder.videoEditorCore
        // The span is end minus start in nanoseconds, for example 5000 minus 1000 gives 4000.
        editorState.timelineView.calcMinTrimDuration(videoEditorCore.scene.let { it.endNs - it.startNs })

        if (mediaTrack.mediaTrackType == MediaQuery.STICKER) {
            editorState.stickerView.addSticker(mediaTrack, null)
        }
    }

    override fun onTrackSelected(mediaTrack: TimelineClip) {
    }
}
