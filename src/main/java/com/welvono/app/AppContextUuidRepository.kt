package com.welvono.app

import android.content.Context

/**
 * The uuid of the app context registered for analytics; a logout clears it.
 */
class AppContextUuidRepository(context: Context) {

    private val prefs = context.getSharedPreferences("app_context", Context.MODE_PRIVATE)

    var uuid: String
        get() = prefs.getString("uuid", "").orEmpty()
        set(value) {
            prefs.edit().putString("uuid", value).apply()
        }
}
