/*
 * Hands a mention search query, which may be null, to the view model's mention paging use case.
 */
package com.welvono.app

class SearchMentionContinuation(
    private val viewModel: EditTextViewModel,
    private val query: String?
) {
    suspend fun run() {
        viewModel.mentionUsersPagingCommandUseCase.storeEntry(query)
    }
}
