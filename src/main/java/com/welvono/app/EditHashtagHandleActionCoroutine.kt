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
            // The current model takes the loaded tags and keeps its other fields; the screen inserts
            // them as this state is set, and they are cleared again so later states don't repeat it
            viewModel.updateUiModel {
                it.copy(validTags = tags)
            }
            viewModel.updateUiModel { it.copy(validTags = null) }
        }
    }
}
