package com.welvono.app

import android.content.Context
import java.util.UUID

/** The id of this app installation for analytics: made on first use and kept in preferences. */
class AppInstanceIdRepository(context: Context) {

    private val prefs = context.getSharedPreferences("app_instance_id", Context.MODE_PRIVATE)

    suspend fun getId(): String = synchronized(this) {
        prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
    }
}
