package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import android.content.Context

class SubscriptionDataStoreHolder(
    val dataStore: ProducedValue<PreferencesTransaction>?,
    val produceMigrations: Function1<Context, List<ResourceLoader<PreferencesTransaction>>>,
    val scope: CoroutineScope,
) {

    val name: String = "user.subscriptions"

    val lock = Any()

    /**
     * Volatile makes a store assigned on one thread visible to readers on other threads.
     */
    @Volatile
    var cachedStore: PreferenceDataStoreWrapper? = null
}
