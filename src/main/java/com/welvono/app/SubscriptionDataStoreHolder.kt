/*
 * Bundles a corruption handler, a migrations factory and a scope with a lock and a volatile cache
 * slot for the "user.subscriptions" preferences DataStore.
 */
package com.welvono.app

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

class SubscriptionDataStoreHolder(
    val dataStore: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) {

    val name: String = "user.subscriptions"

    val lock = Any()

    /**
     * Volatile makes a store assigned on one thread visible to readers on others.
     */
    @Volatile
    var cachedStore: DataStore<Preferences>? = null
}
