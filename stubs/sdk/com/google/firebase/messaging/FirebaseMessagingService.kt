// Stand-in for firebase-messaging's FirebaseMessagingService: the service that FCM hands push
// messages and new registration tokens to. There is no FCM connection here; whoever delivers a
// message or a token calls onMessageReceived / onNewToken on the running service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }
}
