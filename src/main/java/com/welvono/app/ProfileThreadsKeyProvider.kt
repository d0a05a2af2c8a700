/*
 * Maps list positions to item ids and back, reading the adapter's current state items.
 */
package com.welvono.app

class ProfileThreadsKeyProvider(private val adapter: ProfileThreadsAdapterHost) :
    ItemKeyProvider() {

    override fun getItemKey(position: Int): Long? {
        return adapter.state.items[position].id
    }

    override fun getItemPosition(key: Any): Int {
        val longValue = (key as Number).toLong()
        // Gives -1 when no item has that id.
        return adapter.state.items.indexOfFirst { it.id == longValue }
    }
}
