/*
 * Stores in private SharedPreferences whether the recommender legal notice was shown. markShown
 * sets the flag, and nothing here clears it; isShown returns false until then. apply writes to
 * disk in the background, but reads see the new value at once.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

class RecommenderLegalPrefs(context: Context) : RecommenderLegalState {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE,
    )

    override fun markShown() {
        prefs.edit()
            .putBoolean(KEY_SHOWN, true)
            .apply()
    }

    override fun isShown(): Boolean = prefs.getBoolean(KEY_SHOWN, false)

    private companion object {
        const val PREFS_NAME = "recommender_legal_prefs"
        const val KEY_SHOWN = "recommender_legal_shown_pref"
    }
}
