/*
 * Copies each tag list from the search use case into the UI model; collectLatest drops an update
 * still running when newer tags arrive.
 */
package com.welvono.app

import kotlinx.coroutines.flow.collectLatest

internal class HashtagActionCollector(
    private val viewModel: EditHashtagViewModel,
) {

    suspend fun collect() = viewModel.searchTagsUseCase.observeTags().collectLatest {
        viewModel.updateUiModel { uiModel ->
            uiModel.copy(tags = it)
        }
    }
}
