package com.welvono.app

import com.welvono.features.publish.presentation.PublishViewModel

/**
 * Finds the hashtags of the description's new text and saves them, each as its word with the
 * first and last index of the word (the '#' before it is not part of it), for the cursor moves
 * that follow.
 */
class LoadTagsCoroutine(
    private val viewModel: PublishViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        val tags = ArrayList<Triple<String, Int, Int>>()
        var index = text.indexOf('#')
        while (index >= 0) {
            var end = index + 1
            while (end < text.length && PublishViewModel.isTagChar(text[end])) end++
            if (end > index + 1) tags.add(Triple(text.substring(index + 1, end), index + 1, end - 1))
            index = text.indexOf('#', end)
        }
        viewModel.tagsUseCase.saveTags(tags)
    }
}
