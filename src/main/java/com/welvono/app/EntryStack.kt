package com.welvono.app

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/**
 * Takes the entry that EntrySelectionHandler selected, with its arguments and the restored entries
 * that go on the back stack with it.
 */
interface EntryStack {
    fun addEntry(
        destination: NavDestination,
        arguments: Bundle,
        entry: NavBackStackEntry,
        entries: List<NavBackStackEntry>,
    )
}
