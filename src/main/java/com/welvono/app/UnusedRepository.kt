package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

/**
 * The onboarding flags: was_shown (the first-run video) in prefs, heart_was_shown and
 * interests_was_shown in heartPrefs. Each screen is shown once.
 */
class UnusedRepository(context: Context, val prefs: VideoOnboardingDataSource) {

    val heartPrefs: SharedPreferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    /** Marks the heart onboarding as done, before it opens, so it is not shown again. */
    fun clearHeart() {
        heartPrefs.edit().putBoolean("heart_was_shown", true).apply()
    }

    /** Marks the first-run video as seen; the splash reads was_shown and goes to main next time. */
    fun complete() {
        prefs.sharedPreferences.edit().putBoolean("was_shown", true).apply()
    }
}
