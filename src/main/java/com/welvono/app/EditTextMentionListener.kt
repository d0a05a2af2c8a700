package com.welvono.app

import androidx.lifecycle.viewModelScope
import com.welvono.features.editor.ui.EditTextDialog
import kotlinx.coroutines.launch

/**
 * The mention list reached its end: loads the next page of users for the typed nickname
 * (showMentionCoroutine); the page reaches the list through the view model's mention search.
 */
class EditTextMentionListener(private val dialog: EditTextDialog) : () -> Unit {
    override fun invoke() {
        val viewModel = dialog.editViewModel
        val nickname = viewModel.uiStateFlow.value.uiModel?.textStickerState?.text?.drop(1) ?: return
        viewModel.viewModelScope.launch { viewModel.showMentionCoroutine(nickname) }
    }
}
