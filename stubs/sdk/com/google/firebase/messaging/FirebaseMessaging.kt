// Stand-in for Firebase Cloud Messaging (firebase-messaging). The real one needs the
// google-services configuration and gets its token from Google's servers; this one makes a
// registration token on this device and keeps it until it is deleted.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private var currentToken: String? = null

    val token: Task<String>
        get() = synchronized(this) {
            Tasks.forResult(currentToken ?: UUID.randomUUID().toString().also { currentToken = it })
        }

    fun deleteToken(): Task<Void> = synchronized(this) {
        currentToken = null
        Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
