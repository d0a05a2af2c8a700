package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

class TooltipPrefs(val context: Context) {

	/**
	 * The preferences are fetched on every access and are private to this app.
	 */
	val prefs: SharedPreferences
		get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

	/**
	 * Shown once in this process; kept in memory only.
	 */
	var tooltipShownSession = false

	fun readTooltipShownSession(): Boolean = tooltipShownSession

	fun readTooltipShown(): Boolean = prefs.getBoolean("tooltip_shown", false)

	fun readBellTooltipShown(): Boolean = prefs.getBoolean("BELL_TOOLTIP_SHOWN", false)

	fun readBellTooltipCount(): Int = prefs.getInt("BELL_TOOLTIP_SHOW_COUNT", 0)

	fun readSortingTooltipShown(): Boolean = prefs.getBoolean("SORTING_TOOLTIP_SHOWN", false)

	fun readSortingTooltipCount(): Int = prefs.getInt("SORTING_TOOLTIP_SHOW_COUNT", 0)

	fun readBookmarkTooltipShown(): Boolean = prefs.getBoolean("BOOKMARK_TOOLTIP_SHOWN", false)

	fun readBookmarkTooltipCount(): Int = prefs.getInt("BOOKMARK_TOOLTIP_SHOW_COUNT", 0)

	/**
	 * Whether the bookmark tooltip may show at all; set once a video was saved to the bookmarks.
	 */
	fun readBookmarkTooltipFlag(): Boolean = prefs.getBoolean("BOOKMARK_TRIGGERED", false)

	companion object {
		private const val PREFS_NAME = "user.answer_button_tooltip"
	}
}
