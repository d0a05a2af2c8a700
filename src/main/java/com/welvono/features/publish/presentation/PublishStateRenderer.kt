/*
 * Draws publish-screen UI state onto the fragment's views. A Loaded state fills the counters,
 * tags, title, frames and parent title from one model and then sets loading from that model, while
 * an Invalid state clears loading. updateTextColors gets false for Loaded and true for Invalid.
 * The fragment's isPublishing flag is read and set here so that frames go to the timeline only
 * once while the flag stays true.
 */
package com.welvono.features.publish.presentation

import android.view.View
import androidx.core.view.doOnLayout
import com.welvono.features.publish.presentation.NewPublishViewModel.UiState
import com.welvono.features.publish.presentation.NewPublishViewModel.UiState.Invalid
import com.welvono.features.publish.presentation.NewPublishViewModel.UiState.Loaded

class PublishStateRenderer(private val fragment: NewPublishFragment) : (UiState) -> Unit {
    override fun invoke(state: UiState) {
        when (state) {
            is Loaded -> {
                fragment.updateTextColors(false)
                val uiModel = state.uiModel
                val stateBinding = fragment.binding
                val titleLimit = 80
                // The counter shows length against a fixed 80, e.g. a 12-character title reads
                // "12/80"; nothing here cuts a longer title.
                stateBinding.titleCounter.text = "${uiModel.title.length}/$titleLimit"
                val tagsLimit = 2
                stateBinding.tagsCounter.text = "${uiModel.tagsCount}/$tagsLimit"
                stateBinding.tagsView.setText(uiModel.tagsString)
                stateBinding.tagsView.visibility =
                    if (uiModel.tagsString.isNotEmpty()) View.VISIBLE else View.GONE
                // The add-tag button hides once the count reaches the limit: with 2 tags it is
                // gone, and with 0 or 1 it shows.
                stateBinding.addTagButton.visibility =
                    if (uiModel.tagsCount < tagsLimit) View.VISIBLE else View.GONE

                // Only update title if it's different
                val finalUiModel = uiModel
                // setText moves the caret, so skipping equal text keeps the user's caret where it
                // is while typing; after a real change the caret goes to the end.
                if (finalUiModel.title != stateBinding.titleInput.text?.toString()) {
                    stateBinding.titleInput.setText(finalUiModel.title)
                    stateBinding.titleInput.setSelection(finalUiModel.title.length)
                }

                // Frames are set only once
                val categories = uiModel.frames
                // isPublishing also marks that frames were already handed over; an empty frame
                // list leaves it false, so a later state that has frames can still set them.
                if (!fragment.isPublishing &&
                    categories.isNotEmpty()
                ) {
                    fragment.isPublishing = true
                    stateBinding.framesView.invalidate()
                    // The timeline divides its width among the frames, so a view made again (back from the subject list) waits for its layout.
                    stateBinding.framesView.doOnLayout { stateBinding.framesView.setFrames(categories) }
                }

                val parentTitle = uiModel.parentTitle
                stateBinding.parentTitleText.text = parentTitle
                stateBinding.parentTitleLabel.visibility =
                    if (parentTitle.isNotEmpty()) View.VISIBLE else View.GONE
                stateBinding.parentTitleText.visibility =
                    if (parentTitle.isNotEmpty()) View.VISIBLE else View.GONE

                fragment.setLoadingState(state.uiModel.isLoading)
            }

            is Invalid -> {
                // Only loading and text colors change here; the fields from the last Loaded state
                // stay as they were.
                fragment.setLoadingState(false)
                fragment.updateTextColors(true)
            }

            else -> {}
        }
    }
}
