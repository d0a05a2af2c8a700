/*
 * Runs a suspend edit on a mutable copy of the given Preferences and returns that copy, leaving
 * the input's map untouched. The suppression gives access to the internal MutablePreferences
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferencesEditContinuation(private val block: suspend (MutablePreferences) -> Unit) {
    suspend operator fun invoke(previous: Preferences): MutablePreferences {
        val next = MutablePreferences(previous.asMap().toMutableMap(), startFrozen = false)

        block(next)
        return next
    }
}
