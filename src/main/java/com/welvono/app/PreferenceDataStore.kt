package com.welvono.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(
    delegate: a43
) : i00<Preferences> {

    private val delegate: i00<Preferences> = delegate

    /**
     * Every update marks kw1.b true, so the result must be a kw1 or the cast throws.
     */
    override suspend fun a(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.a { prefs ->
            transform(prefs).also {
                (it as kw1).b.set(true)
            }
        }

    override val data: Flow<Preferences>
        get() = delegate.data

}
