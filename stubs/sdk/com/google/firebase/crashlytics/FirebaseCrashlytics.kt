// Stand-in for Firebase Crashlytics (not served by Maven Central): keeps the user id and the custom
// keys that a crash report would carry; there is no crash-report service here.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    val customKeys = mutableMapOf<String, String>()

    var userId = ""
        private set

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
