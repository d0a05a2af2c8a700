package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bookmarks loaded into the own bookmarks tab, in position order; null until a page is saved.
 * PlaybackControls names its members: getState the list, enqueue a saved page, seekTo the removal of
 * one bookmark by id, clear the reset before a reload.
 */
class ProfileBookmarksSnapshotRepository : PlaybackControls {
    private val bookmarks = MutableStateFlow<List<ProfileBookmark>?>(null)

    override fun getState(): MutableStateFlow<List<ProfileBookmark>?> = bookmarks

    /** A saved page replaces the bookmarks at its positions. */
    override fun enqueue(items: ArrayList<*>) {
        val page = items.filterIsInstance<ProfileBookmark>()
        val positions = page.map { it.position }.toSet()
        bookmarks.value = (bookmarks.value.orEmpty().filter { it.position !in positions } + page).sortedBy { it.position }
    }

    override fun seekTo(index: Long) {
        bookmarks.value = bookmarks.value?.filter { it.id != index }
    }

    override fun clear() {
        bookmarks.value = null
    }
}
