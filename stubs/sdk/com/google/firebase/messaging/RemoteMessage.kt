// Stand-in for firebase-messaging's RemoteMessage: one push message as FCM delivers it in a
// Bundle. Keys starting with "gcm.n." carry the notification part (gcm.n.title, gcm.n.body);
// "google."/"gcm." keys and from, message_type, collapse_key are FCM's own; the rest is data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in RESERVED }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith("gcm.n.") }) Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString("gcm.n.title")
        val body: String? = bundle.getString("gcm.n.body")
    }

    private companion object {
        val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
