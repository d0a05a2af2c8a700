/*
 * Wraps the app-start record DataStore and exposes its data flow to collectors.
 */
package com.welvono.app

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

class AppStartInfoHolder(
    val store: DataStore<AppStartRecord>,
) {
    val startInfoData: Flow<AppStartRecord> = store.data
}
