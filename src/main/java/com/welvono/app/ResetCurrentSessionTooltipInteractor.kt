package com.welvono.app

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The tooltips' repositories whose per-session flags AppInitializerFourthStep resets on each start:
 * the answer button's and the private-thread button's.
 */
class ResetCurrentSessionTooltipInteractor(
    val answerTooltipRepository: TooltipRepository,
    val privateTooltipRepository: TooltipRepository,
)

/** One tooltip's remembered state, kept in the preferences of its storage. */
class TooltipRepository(val storage: TooltipStorage)

/** The context whose preferences hold the tooltips' flags. */
class TooltipStorage(val context: Context) {
    @Suppress("DEPRECATION")
    fun defaultPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
