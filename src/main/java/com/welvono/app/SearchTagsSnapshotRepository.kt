package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/** The tags found so far by the tags search. */
interface SearchTagsSnapshotRepository {
    /** Adds a loaded page after the tags already found. */
    fun setChips(arrayList: ArrayList<TagsShortEntity>)

    fun getChipsFlow(): MutableStateFlow<List<TagsShortEntity>>

    fun clear()
}
