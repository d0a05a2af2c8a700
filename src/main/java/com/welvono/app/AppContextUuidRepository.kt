package com.welvono.app

import android.content.Context
import java.util.UUID

/**
 * The uuid of the app context registered for analytics: made on first use and kept in preferences;
 * a logout clears it, so the next use makes a new one.
 */
class AppContextUuidRepository(context: Context) {

    private val prefs = context.getSharedPreferences("app_context", Context.MODE_PRIVATE)

    var uuid: String
        get() = synchronized(this) { prefs.getString("uuid", "").orEmpty().ifEmpty { UUID.randomUUID().toString().also { uuid = it } } }
        set(value) {
            prefs.edit().putString("uuid", value).apply()
        }
}
