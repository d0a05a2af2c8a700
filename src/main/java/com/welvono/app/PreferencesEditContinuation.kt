@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.datastore.preferences.core.MutablePreferences as MutablePreferencesState
import androidx.datastore.preferences.core.Preferences as PreferencesTransaction

class PreferencesEditContinuation(private val block: suspend (MutablePreferencesState) -> Unit) {
    suspend operator fun invoke(previous: PreferencesTransaction): MutablePreferencesState {
        // The block edits a copy of the snapshot; mutated starts false.
        val next = MutablePreferencesState(previous.asMap().toMutableMap(), startFrozen = false)

        block(next)
        return next
    }
}
