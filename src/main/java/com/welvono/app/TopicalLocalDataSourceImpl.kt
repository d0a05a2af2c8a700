/*
 * Persists topical flags and hashes in a private SharedPreferences file and mirrors the latest
 * data hash into a StateFlow for observers. Writes use apply, so they are saved asynchronously.
 * Reads fall back to an empty string or false when a key is absent.
 */
package com.welvono.app

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

class TopicalLocalDataSourceImpl(
    context: Context,
) : TopicalNewNotificationRepository {
    private val preferences = context.getSharedPreferences("topical_prefs", Context.MODE_PRIVATE)

    /**
     * Starts empty instead of from the stored hash, and changes only through setLastDataHash,
     * which updates preferences and this flow together.
     */
    override val dataHashState = MutableStateFlow("")

    override fun setDataShownInSession(shown: Boolean) {
        preferences.edit().putBoolean(KEY_TOPICAL_DATA_SHOWN_IN_SESSION, shown).apply()
    }

    override fun setLastDataHash(dataHash: String) {
        preferences.edit().putString(KEY_TOPICAL_LATEST_DATA_HASH, dataHash).apply()
        dataHashState.value = dataHash
    }

    override fun getLastDataHash(): String =
        preferences.getString(KEY_TOPICAL_LATEST_DATA_HASH, "").orEmpty()

    override fun getDataShownInSession(): Boolean =
        preferences.getBoolean(KEY_TOPICAL_DATA_SHOWN_IN_SESSION, false)

    override fun setLastDataShownHash(dataHash: String) =
        preferences.edit().putString(KEY_TOPICAL_LAST_DATA_SHOWN_HASH, dataHash).apply()


    override fun getLastDataShownHash(): String =
        preferences.getString(KEY_TOPICAL_LAST_DATA_SHOWN_HASH, "").orEmpty()

    companion object {
        private const val KEY_TOPICAL_DATA_SHOWN_IN_SESSION = "topical_data_shown_in_session"
        private const val KEY_TOPICAL_LATEST_DATA_HASH = "topical_last_data_hash"
        private const val KEY_TOPICAL_LAST_DATA_SHOWN_HASH = "topical_last_data_shown_hash"
    }
}
