/*
 * Keeps the signed-in user and the auth tokens as JSON strings in a private preferences file, one
 * entry each, and parses them back on every read. Reads never throw: a missing, cleared or
 * unparsable entry comes back as null, and hasUser and isAnonymous build on that. Saving a user
 * also tags Crashlytics reports, and clearing removes both entries.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences
import com.welvono.platform.stdlib.GsonWithOffsetDateTimeTypeAdapter
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson

class AuthStore(context: Context) : AuthLocalDataSource {

    val prefs: SharedPreferences = context
        .getSharedPreferences("auth_user", Context.MODE_PRIVATE)
    val gson: Gson = GsonWithOffsetDateTimeTypeAdapter.gson

    /**
     * Writes asynchronously through apply and returns the same token, so callers can chain on it.
     */
    override fun saveToken(token: AuthTokens): AuthTokens {
        Logger.tagAll(AuthStore::class.java.simpleName)
        Logger.d("updateToken")

        var ss = gson.toJson(token)
        prefs
            .edit()
            .putString("token_key", ss).apply()

        return token
    }

    override fun getUser(): AuthUser? {
        val jsonData = prefs.getString("user_key", "")
        var dd:AuthUser? = null
        try {
            // A missing key reads as an empty string, which Gson turns into null; a parse failure
            // is logged and also ends as null.
            dd = Gson().fromJson(jsonData, AuthUser::class.java)
        } catch (ex: Exception) {
            Logger.e(ex)
        }
        return dd
    }

    override fun isAnonymous(): Boolean {
        // No stored user counts as anonymous.
        return getUser()?.anonymous ?: true
    }

    override fun saveUser(user: AuthUser) {
        Logger.tagAll(AuthStore::class.java.simpleName)
        Logger.d("updateUser")

        var dataJson = Gson().toJson(user)
        prefs
            .edit()
            .putString("user_key", dataJson).apply()

        // The id and the full user JSON go into Crashlytics custom keys, so later crash reports
        // carry them.
        val id = user.id.toString();
        Firebase.crashlytics.setCustomKey("auth_user_id", id)
        Firebase.crashlytics.setCustomKey("auth_user_model", dataJson)

        Firebase.crashlytics.setUserId(id)
    }

    override fun clearAuthState() {
        try {
            Logger.tagAll(AuthStore::class.java.simpleName)
            Logger.d("clearAuthState")

            Firebase.crashlytics.setUserId("")

            // Putting null removes the key, so later reads fall back to the empty default and
            // return null; any exception here is logged and swallowed.
            prefs.edit().putString("token_key", null).apply()
            prefs.edit().putString("user_key", null).apply()
        } catch (e: Exception) {
            Logger.tagAll(AuthStore::class.java.simpleName)
            Logger.e(e)
        }
    }

    override fun hasUser(): Boolean {
        return getUser() != null
    }

    override fun getToken():AuthTokens? {
        val jsonData = prefs.getString("token_key", "")
        var data:AuthTokens? = null
        try {
            data = gson.fromJson(jsonData, AuthTokens::class.java)
        } catch (ex: Exception) {
            Logger.e(ex)
        }
        return data
    }
}
