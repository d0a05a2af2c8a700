/*
 * Holds the video editor screen's views, taken through its constructor, so the screen reaches each
 * one by name. The root layout stays private and is reached only through getRoot, as BindingRoot
 * asks. editorHolder and pauseIndicator are second names that return the very objects held in
 * videoEditorView and playPauseView.
 */
package com.welvono.app

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.videoeditor.timeline.TimelineView
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView

/** Binding for fragment_video_edit_redesign: the views its screen looks up. */
class VideoEditComponent(
    private val rootView: ConstraintLayout,
    val back: AppCompatImageView,
    val currentTime: AppCompatTextView,
    val editActionsLayout: LinearLayout,
    val playPauseView: View,
    val publishButton: MaterialButton,
    val stickerView: StickerView,
    val textActionImageView: ImageView,
    val timelineView: TimelineView,
    val title: AppCompatTextView,
    val videoEditorView: VideoEditorView
) : BindingRoot {
    /**
     * Returns the root as ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    // The editor core and its renderer are reached through the editor view.
    val editorHolder get() = videoEditorView
    val pauseIndicator get() = playPauseView
}
