package com.welvono.features.publish.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the tags for the text at the cursor off the main thread
 * and posts them to the UI state.
 * */
internal suspend fun PublishViewModel.onCursorChangedCoroutine(
    cursorData: Triple<String, Int, Int>,
) {
    // Only the text in the triple's first slot is used; the two Int values do not affect which
    // tags load.
    val cursorFilterInput = cursorData.first

    val tags = withContext(Dispatchers.IO) {
        fetchTags(cursorFilterInput)
    }
    uiState.postValue(PublishViewModel.UiState.LoadedState(PublishViewModel.UiModel(tags)))
}
