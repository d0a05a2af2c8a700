/*
 * Wraps a preferences DataStore and passes reads through unchanged. Each transformed result is
 * frozen before the delegate stores it. The suppressions let this file call freeze, which the
 * library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(
    delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    private val delegate: DataStore<Preferences> = delegate

    /**
     * Every update freezes the result, so it must be a MutablePreferences or the cast throws.
     */
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.updateData { prefs ->
            transform(prefs).also {
                (it as MutablePreferences).freeze()
            }
        }

    /**
     * Reads are the delegate's flow as is, with no extra mapping.
     */
    override val data: Flow<Preferences>
        get() = delegate.data

}
