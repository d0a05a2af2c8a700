/*
 * Stores the search text with a selection range in selectionState and reads tags from the snapshot
 * store. setSelection writes only to the store, and updateQuery joins new text with the stored
 * range. For example, a cached ("x", 2..5) plus updateQuery("ab") gives ("ab", 2..5). With no
 * cache, the range is 0..0.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SearchTagsStateHolder(
    private val searchTagsSnapshotRepository: EditorStateStore,
) : SearchTagsState {
    override val selectionState: MutableStateFlow<Pair<String, IntRange>> =
        MutableStateFlow("" to 0..0)

    override fun observeTags(): Flow<List<TagsShortEntity>> = searchTagsSnapshotRepository.observeState()

    override fun setSelection(selection: Pair<String, IntRange>) {
        searchTagsSnapshotRepository.setCache(selection)
    }

    override fun clearSelection() {
        selectionState.value = "" to 0..0
    }

    override fun updateQuery(text: String) {
        val selection = searchTagsSnapshotRepository.getCache()?.second ?: 0..0
        selectionState.value = text to selection
    }

    override suspend fun clearRepository() {
        searchTagsSnapshotRepository.clear()
    }
}
