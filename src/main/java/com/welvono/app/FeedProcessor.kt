package com.welvono.app

interface FeedProcessor {
    /**
     * Handles a profile state.
     */
    suspend fun handle(state: ProfileState)

    val dataSource: EventChannel<ProfileState>
}
