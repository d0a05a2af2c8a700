package com.welvono.app

/**
 * save and getStoredIds are plain calls; only syncRemote suspends.
 */
interface IdListStore {
    fun save(ids: List<String>)

    suspend fun syncRemote(ids: List<String>)

    fun getStoredIds(): List<String>
}
