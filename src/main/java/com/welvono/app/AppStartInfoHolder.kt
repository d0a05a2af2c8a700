package com.welvono.app

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

class AppStartInfoHolder(
    private val appStartInfoDataStore: DataStore<AppStartRecord>,
) {
    /**
     * Nothing is read from the store until this flow is collected.
     */
    private val startInfoData: Flow<AppStartRecord> = appStartInfoDataStore.data
}
