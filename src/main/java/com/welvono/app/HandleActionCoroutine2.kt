package com.welvono.app

internal suspend fun EditHashtagViewModel.handleActionCoroutine2() {
    searchTagsUseCase.selectionUpdates().collectLatestSafely {
        // Selections with an empty first component leave UI state untouched.
        if (it.first.isEmpty()) return@collectLatestSafely
        updateUiModel { model -> model.copy(textSelection = it) }
        searchTagsUseCase.resetSearch()
        updateUiModel { model -> model.copy(tags = emptyList()) }
    }
}
