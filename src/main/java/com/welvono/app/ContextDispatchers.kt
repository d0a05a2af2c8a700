/*
 * Builds one preferences DataStore through a holder, under the holder's lock and reusing a store
 * already cached there. Reads, writes and clearing all go through that store. Each write or reset
 * then calls every registered listener on the calling coroutine.
 */
package com.welvono.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.welvono.platform.stdlib.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The signed-in user's subscription flags, kept in the DataStore "user.subscriptions" under the
 * author id. Listeners hear of every change.
 */
class ContextDispatchers(context: Context, dispatchers: Dispatchers) {

    interface Listener {
        fun onChanged()
    }

    /**
     * Copy-on-write lets forEach walk a snapshot while another thread adds a listener.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    private val holder = SubscriptionDataStoreHolder(
        null,
        { emptyList() },
        CoroutineScope(dispatchers.io + SupervisorJob())
    )

    val dataStore: DataStore<Preferences> = synchronized(holder.lock) {
        holder.cachedStore ?: PreferenceDataStoreFactory.create(
            holder.dataStore,
            holder.produceMigrations(context.applicationContext),
            holder.scope,
            DataStoreFileProvider(context, holder)
        ).also { holder.cachedStore = it }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Null when no flag is stored for this author.
     */
    suspend fun isSubscribed(userId: Long): Boolean? = SubscriptionReadJob(userId, this)()

    suspend fun updateSubscription(subscription: SubscriptionKey) {
        // The key is the author id as decimal text, so id 42 is stored under "42"; writing the
        // same id again overwrites the flag.
        dataStore.edit { it[booleanPreferencesKey("${subscription.userId}")] = subscription.isSubscribed }
        // Listeners run only after edit returns, so a listener that reads sees the new flag; a
        // failing edit throws and skips them.
        listeners.forEach { it.onChanged() }
    }

    suspend fun resetSubscriptionCache() {
        SubscriptionsClearCoroutine(this)()
        listeners.forEach { it.onChanged() }
    }
}
