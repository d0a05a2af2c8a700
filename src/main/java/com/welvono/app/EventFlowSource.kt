package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/** The page-info events of each source (a feed or a pager), as [EventFlowRegistry] keeps them. */
interface EventFlowSource {
    suspend fun emit(source: String, subPageInfo: PageInfo?)

    fun flowFor(source: String): MutableSharedFlow<PageInfo?>
}
