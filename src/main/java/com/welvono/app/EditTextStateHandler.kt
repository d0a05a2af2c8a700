/*
 * Applies EditTextViewModel states to an EditTextDialog, acting as a function object that is
 * called with each state. For ShowUiModel it syncs the bottom panel's font, style and colour
 * selections with the sticker's text state and wires the dialog's listeners once. It then copies
 * text, size, typeface and colours onto the edit field and refreshes the suggestion and mention
 * lists. The receiver's pendingSave flag and the font list's adapter act as first-run markers, so
 * repeated states do not re-register listeners. EmptyState only shows a long toast.
 */
package com.welvono.app

import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextEditorBottomPanelView

class EditTextStateHandler(private val receiver: EditTextDialog) : (EditTextViewModel.UiState) -> Unit {
    override fun invoke(uiState: EditTextViewModel.UiState) {
        with(receiver) {
            when (uiState) {
                is EditTextViewModel.ShowUiModel -> {
                    uiState.run {
                        val canvasElementComment = uiModel
                        with(binding) {
                            // All panel and edit-field syncing needs the sticker's text state;
                            // when it is null only the cancel button and the mention list below
                            // are updated.
                            canvasElementComment.textStickerState?.let { canvasElementCommentTextState ->
                                with(panel) {
                                    // Any of the four checks below can set this, so refreshPreview
                                    // runs at most once per state, however many attributes
                                    // changed.
                                    var applyPreview = false

                                    if (selectedFont != canvasElementCommentTextState.font.fontStyle) {
                                        applyPreview = true
                                        selectedFont = canvasElementCommentTextState.font.fontStyle
                                        // Marks only items equal to the new value as selected and
                                        // clears the rest; if none match, nothing stays selected.
                                        fontItems.forEach { it.selected = it.fontFamily == selectedFont }
                                    }

                                    if (selectedStyle != canvasElementCommentTextState.font.weight) {
                                        applyPreview = true
                                        selectedStyle = canvasElementCommentTextState.font.weight
                                        styleItems.forEach { it.selected = it.fontAttribute == selectedStyle }
                                    }

                                    if (selectedColor != canvasElementCommentTextState.textColor) {
                                        applyPreview = true
                                        selectedColor = canvasElementCommentTextState.textColor
                                        textColorItems.forEach {
                                            it.selected = it.color == selectedColor
                                        }
                                    }

                                    if (selectedBackgroundColor != canvasElementCommentTextState.bgColor) {
                                        applyPreview = true
                                        selectedBackgroundColor = canvasElementCommentTextState.bgColor
                                        backgroundColorItems.forEach {
                                            it.selected = it.color == selectedBackgroundColor
                                        }
                                    }

                                    if (applyPreview) {
                                        refreshPreview()
                                    }

                                    // A null adapter means the font list has not been filled yet,
                                    // so attaching it and selecting the font tab happen on the
                                    // first state only.
                                    if (binding.fontList.adapter == null) {
                                        binding.fontList.adapter = fontAdapter
                                        binding.fontList.adapter?.notifyDataSetChanged()

                                        selectView(binding.fontTab)
                                    }
                                }

                                // pendingSave is set and never cleared here, so the listeners are
                                // attached once; addTextChangedListener adds rather than replaces,
                                // and repeating it would stack watchers.
                                if (!pendingSave) {
                                    pendingSave = true
                                    with(binding) {
                                        editText.onBackKeyListener = EditTextSelectionListener(receiver)
                                        cancelButton.setOnClickListener(EditDialogClickListener(receiver, 0))
                                        confirmButton.setOnClickListener(EditDialogClickListener(receiver, 1))

                                        sizeEditor.valueListener = TextSizeListener(receiver)

                                        editText.addTextChangedListener(EditTextTextWatcher(receiver))
                                        val handler = TextSelectionHandler(receiver)
                                        with(panel) {
                                            onMoreListener = EditTextMentionListener(receiver)
                                            onUserSelectedListener = EditTextDialogCallback(receiver)

                                            // The same handler object receives later panel changes
                                            // and the initial event sent below.
                                            onChangeListener = handler

                                            refreshPreview()
                                            // Pushes the current selection through the handler
                                            // once, combining font and weight via FontLookup, so
                                            // the initial state takes the same path as user
                                            // changes.
                                            handler.invoke(
                                                TextEditorBottomPanelView.Event(
                                                    font = FontLookup.createFontStyle(selectedFont, selectedStyle),
                                                    color = selectedColor,
                                                    backgroundColor = selectedBackgroundColor,
                                                )
                                            )
                                        }
                                    }
                                }

                                // Compared first because setText moves the cursor and fires the
                                // text watcher; text echoed back from the watcher then leaves the
                                // field untouched, and the cursor goes to the end.
                                if (editText.text.toString() != canvasElementCommentTextState.text) {
                                    editText.setText(canvasElementCommentTextState.text)
                                    editText.setSelection(canvasElementCommentTextState.text.length)
                                }
                                // sizeEditor holds an Int, so fractions are dropped: a size of
                                // 24.5 gives setValue(24), and since 24f differs from 24.5 the
                                // same setValue runs on every state.
                                if (sizeEditor.value.toFloat() != canvasElementCommentTextState.textSize) {
                                    sizeEditor.setValue(canvasElementCommentTextState.textSize.toInt())
                                }
                                // The size is applied in pixels, not scaled units.
                                editText.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    canvasElementCommentTextState.textSize
                                )
                                editText.typeface = canvasElementCommentTextState.font.typeface
                                editText.paintFlags = canvasElementCommentTextState.font.weight.paintFlags()
                                editText.setTextColor(canvasElementCommentTextState.textColor)
                                editText.setBackgroundColor(canvasElementCommentTextState.bgColor)
                                // The hint colour matches the background, so the hint blends into
                                // the field.
                                editText.setHintTextColor(canvasElementCommentTextState.bgColor)

                                // Shows the panel's list only when the model asks for user
                                // suggestions.
                                if (canvasElementComment.isNeedUsersSuggests) {

                                    panel.setListVisibility(true)
                                } else {
                                    panel.setListVisibility(false)
                                }
                            }

                            // This sits outside the null check, so the cancel button follows
                            // isTextValid even without a text state.
                            cancelButton.visibility = if (canvasElementComment.isTextValid) View.VISIBLE else View.GONE

                        }
                        // A null mention list clears the adapter with an empty list; an empty but
                        // non-null list is submitted and only logged as showNoResults true.
                        val feedThreads = canvasElementComment.mentionUserData
                        // This binding is the panel, shadowing the dialog binding.
                        val binding = receiver.binding.panel
                        if (feedThreads == null) {
                            binding.userAdapter.submitList(emptyList())
                        } else {
                            binding.userAdapter.submitList(feedThreads)
                            val showNoResults = feedThreads.isEmpty()
                            Logger4.forest.tagAll("TextEditorBottomPanelView")
                            Logger4.forest.debug("showNoResults show = $showNoResults")
                        }
                    }
                }
                is EditTextViewModel.EmptyState -> {
                    // The empty state only shows a long toast and leaves the dialog's views as
                    // they were.
                    Toast.makeText(
                        requireContext(),
                        null,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
