package com.welvono.platform.stdlib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.reflect.KClass

/**
 * The first context of the given type in this context's wrapper chain (an activity behind a theme
 * wrapper, for example); throws IllegalStateException when there is none.
 */
fun <T : Any> Context.component(type: KClass<T>): T {
    var context: Context? = this
    while (context != null) {
        if (type.isInstance(context)) {
            @Suppress("UNCHECKED_CAST")
            return context as T
        }
        context = (context as? ContextWrapper)?.baseContext
    }
    throw IllegalStateException("No ${type.simpleName} in the context chain of $this")
}

/** The broadcasts that match the filter while the flow is collected. */
fun Context.broadcasts(filter: IntentFilter): Flow<Intent> = callbackFlow {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            trySend(intent)
        }
    }
    ContextCompat.registerReceiver(this@broadcasts, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    awaitClose { unregisterReceiver(receiver) }
}
