// Stand-in for Firebase's FirebaseApp (firebase-common). The real one needs the google-services
// configuration and starts Firebase's components; this one only holds the default app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            default ?: FirebaseApp(context.applicationContext ?: context).also { default = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
