// Stand-in for Firebase Analytics (firebase-analytics). The real one runs the measurement service
// and sends to Google; this one only keeps whether collection is enabled.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {

    var collectionEnabled = false
        private set

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
