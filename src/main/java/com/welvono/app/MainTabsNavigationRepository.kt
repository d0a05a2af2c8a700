package com.welvono.app

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The main tabs' state: each handled state goes to the collectors of [dataSource] (the tab bar). */
class MainTabsNavigationRepository : FeedProcessor {
    override val dataSource: MutableSharedFlow<ProfileState> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override suspend fun handle(state: ProfileState) {
        dataSource.emit(state)
    }
}
