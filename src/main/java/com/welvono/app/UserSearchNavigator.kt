package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Pages through a search list (users or tags): from the start again, or the next page, and the
 * load states.
 */
interface UserSearchNavigator {
    suspend fun jump()

    suspend fun append()

    fun getDispatcher(): MutableSharedFlow<PagingCommandProcessor.StateData>
}
