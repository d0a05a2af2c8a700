package com.welvono.app

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

/**
 * The selection key of a subject row is the subject's id.
 */
class ThreadSubjectKeyProvider(private val adapter: ThreadSubjectAdapter) : ItemKeyProvider<Long>(SCOPE_MAPPED) {
    override fun getKey(position: Int): Long? = adapter.currentList.getOrNull(position)?.id

    override fun getPosition(key: Long): Int =
        adapter.currentList.indexOfFirst { it.id == key }.takeIf { it >= 0 } ?: RecyclerView.NO_POSITION
}
