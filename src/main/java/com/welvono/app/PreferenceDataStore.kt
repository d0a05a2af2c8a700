@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.datastore.core.DataStore as i00
import androidx.datastore.preferences.core.MutablePreferences as kw1

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(
    delegate: i00<Preferences>
) : i00<Preferences> {

    private val delegate: i00<Preferences> = delegate

    /**
     * Every update marks kw1.b true, so the result must be a kw1 or the cast throws.
     */
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.updateData { prefs ->
            transform(prefs).also {
                (it as kw1).freeze()
            }
        }

    override val data: Flow<Preferences>
        get() = delegate.data

}
