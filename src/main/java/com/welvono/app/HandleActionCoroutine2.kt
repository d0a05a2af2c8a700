/*
 * Copies each tag-search selection with a non-empty first component into the UI model, then clears
 * the selection and the tag list.
 */
package com.welvono.app

internal suspend fun EditHashtagViewModel.handleActionCoroutine2() {
    searchTagsUseCase.selectionState.collectLatestSafely {
        if (it.first.isEmpty()) return@collectLatestSafely
        updateUiModel { model -> model.copy(textSelection = it) }
        searchTagsUseCase.clearSelection()
        updateUiModel { it.copy(tags = emptyList()) }
    }
}
