// Stand-in for Firebase Crashlytics (firebase-crashlytics). The real one needs the
// google-services configuration and starts threads, native crash handling and uploads; this one
// keeps what a crash report would carry (user id, custom keys, log lines, recorded exceptions).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    val customKeys = mutableMapOf<String, String>()

    val logs = mutableListOf<String>()

    val recordedExceptions = mutableListOf<Throwable>()

    var userId = ""
        private set

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
