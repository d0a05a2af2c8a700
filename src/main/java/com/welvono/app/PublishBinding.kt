/*
 * Holds the older publish screen's views as fields, with the root reachable only through
 * getRoot(), typed as ConstraintLayout. tagsInput and playIcon are second names for the
 * description field and the play/pause view, so code using either name works on the same view.
 */
package com.welvono.app

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.welvono.features.publish.presentation.custom.TagAutoCompleteTextView
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.player.PlayerViewTexture

/** Binding for the older publish screen: the views its screen looks up. */
class PublishBinding(
    private val rootView: ConstraintLayout,
    val backButton: AppCompatImageButton,
    val cardViewPlayer: MaterialCardView,
    val descriptionCounterTextView: TextView,
    val descriptionEditText: TagAutoCompleteTextView,
    val descriptionTextInputLayout: TextInputLayout,
    val newPublishButton: MaterialButton,
    val playPause: View,
    val threadSubjectLayout: ConstraintLayout,
    val threadSubjectTitle: TextView,
    val videoEditorView: VideoEditorView,
    val videoPlayerView: PlayerViewTexture
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The tag suggestions drop down from the description field.
    val tagsInput get() = descriptionEditText
    /**
     * A getter with no field of its own, so both names always give the same view object; its type
     * is the plain View that playPause has.
     */
    val playIcon get() = playPause
}
