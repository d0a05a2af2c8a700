/*
 * Opens the app-private SharedPreferences file "onte-time-flags" and exposes it as-is to callers.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

class OneTimeFlagStore(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("onte-time-flags", Context.MODE_PRIVATE)

}
