/*
 * Suspends while the view model's mention paging use case removes the given entry.
 */
package com.welvono.app

suspend fun EditTextViewModel.showMentionCoroutine(mentionText: String) {
    mentionUsersPagingCommandUseCase.removeEntry(mentionText)
}
