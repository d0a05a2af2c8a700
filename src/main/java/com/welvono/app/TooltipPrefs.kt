package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

class TooltipPrefs(val context: Context) {

	/**
	 * The preferences are fetched on every access and are private to this app.
	 */
	val prefs: SharedPreferences
		get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

	companion object {
		private const val PREFS_NAME = "user.answer_button_tooltip"
	}
}
