/*
 * Declares a handler for profile states and a shared flow of profile states.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

interface FeedProcessor {
    /**
     * Handles a profile state.
     */
    suspend fun handle(state: ProfileState)

    val dataSource: MutableSharedFlow<ProfileState>
}
