/*
 * Holds the publish screen's views, handed in once by the caller and read as fields, with
 * getRoot() returning the NestedScrollView root. The getters and fields at the end give several of
 * these views the second names that the screen's other code reads.
 */
package com.welvono.app

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.videoeditor.timeline.PreviewTimelineView
import uikit.ESNImageView

/** Binding for the publish screen: the views its screen looks up. */
class PublishFragmentBinding(
    private val rootView: NestedScrollView,
    val addTagBtn: TextView,
    val allTagsView: TextView,
    val backBtn: MaterialButton,
    val loadingView: View,
    val parentTitle: TextView,
    val preview: ESNImageView,
    val previewTimeline: PreviewTimelineView,
    val progressBar: CircularProgressIndicator,
    val publishBtn: MaterialButton,
    @JvmField val scrollView: NestedScrollView,
    val tagsCount: TextView,
    val titleCount: TextView,
    val titleInput: TextInputEditText,
    val titleLabel: TextView,
    val verticalLine: View,
    val videoEditorView: VideoEditorView
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    // The publish screen's state renderer, keyboard listener and cover callback name these views so.
    val titleCounter get() = titleCount
    val tagsCounter get() = tagsCount
    val tagsView get() = allTagsView
    val addTagButton get() = addTagBtn
    val framesView get() = previewTimeline
    val parentTitleText get() = parentTitle
    val parentTitleLabel get() = verticalLine
    @JvmField val coverImage: ESNImageView = preview
    @JvmField val scrollAnchor: View = titleLabel
}
