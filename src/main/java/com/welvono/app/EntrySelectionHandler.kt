/*
 * Sets listExtender and hands sink the entry plus the slice of entries from cursor through it,
 * moving cursor past that slice so the next call continues from there.
 */
package com.welvono.app

import android.os.Bundle
import androidx.navigation.NavBackStackEntry

class EntrySelectionHandler(
	val listExtender: BooleanBox,
	val entries: List<NavBackStackEntry>,
	val cursor: IntBox,
	val sink: EntryStack,
	val arguments: Bundle,
) : Function1<NavBackStackEntry, Unit> {

	override fun invoke(entry: NavBackStackEntry) {
		listExtender.value = true
		val entriesToAdd =
			if (entries.indexOf(entry) != -1)
				// Example: cursor 2 and the entry at index 4 give subList(2, 5), three entries,
				// and cursor becomes 5.
				entries.subList(cursor.value, entries.indexOf(entry) + 1).also {
					cursor.value += it.size
				}
			else
				emptyList()
		sink.addEntry(entry.destination, arguments, entry, entriesToAdd)
	}

}
