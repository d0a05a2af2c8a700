// Stand-in for Firebase Cloud Messaging (not served by Maven Central): the push token the app
// drops on logout. There is no push service here, so a deleted token is simply gone.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    fun deleteToken(): Task<Void> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
