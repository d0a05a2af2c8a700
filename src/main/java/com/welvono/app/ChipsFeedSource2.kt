package com.welvono.app

/**
 * The items a paging command processor pages through: initialize starts them afresh, loadPage loads
 * up to limit items from offset and gives how many it got.
 */
interface ChipsFeedSource2<T : Any> {
    suspend fun initialize()
    suspend fun loadPage(offset: Int, limit: Int): Result<Int>
}
