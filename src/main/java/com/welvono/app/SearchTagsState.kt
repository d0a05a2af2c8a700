package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The hashtag editor's search: the tag under the cursor with its range in the text, and the tags
 * found for it.
 */
interface SearchTagsState {
    val selectionState: MutableStateFlow<Pair<String, IntRange>>

    fun observeTags(): Flow<List<TagsShortEntity>>

    fun setSelection(selection: Pair<String, IntRange>)

    fun clearSelection()

    fun updateQuery(text: String)

    suspend fun clearRepository()
}
