/*
 * Reads one subscription's boolean flag, keyed by its id as a decimal string, from the first
 * DataStore snapshot; the result is null when the key is unset or the flow is empty.
 */
package com.welvono.app

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class SubscriptionReadJob(
    private val subscriptionId: Long,
    private val repository: ContextDispatchers,
) {

    suspend operator fun invoke(): Boolean? {
        val key = booleanPreferencesKey("$subscriptionId")
        return repository.dataStore.data.map {
            it[key]
        }.firstOrNull()
    }
}
