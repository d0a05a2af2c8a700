package com.welvono.app

import kotlinx.coroutines.flow.firstOrNull

class EditHashtagHandleActionCoroutine constructor(
    private val viewModel: EditHashtagViewModel
) {

    suspend operator fun invoke() {
        // Only the first emission is used. If the flow completes without one, the UI model is left
        // unchanged.
        val validTags = viewModel.tagsUseCase.observeTagNames().firstOrNull()
        validTags?.let { tags ->
            // Start over from a fresh state that carries the loaded tags, then clear them again
            viewModel.updateUiModel {
                EditHashtagViewModel.UiModel(emptyList(), false, Pair(0, 2), null, null, false)
                    .copy(validTags = tags)
            }
            viewModel.updateUiModel { it.copy(validTags = null) }
        }
    }
}
