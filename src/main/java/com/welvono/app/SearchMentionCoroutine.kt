/*
 * Runs a mention search and pushes each emitted list of names into the view model's UI state as a
 * ShowUiModel.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class SearchMentionCoroutine(
    private val viewModel: EditTextViewModel,
    private val query: String,
    private val state: UiModel
) {
    suspend fun searchMention() {
        viewModel.mentionUsersSearchUseCase.search(query)
            .collect(MentionResultCollector(viewModel, state))
    }

    class MentionResultCollector(
        private val viewModel: EditTextViewModel,
        private val state: UiModel
    ) : FlowCollector<List<String>> {
        /**
         * Every emission copies the same captured state, so each result replaces only mentionUsers
         * from that snapshot.
         */
        override suspend fun emit(value: List<String>) {
            viewModel.uiState.value = ShowUiModel(
                state.copy(mentionUsers = value)
            )
        }
    }
}
