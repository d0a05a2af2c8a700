package com.welvono.app

/** Pages the replies tab of the profile with the given id: a page by its index, or the next one. */
interface ProfileRepeatsPagingCommandUseCase3 {
    suspend fun appendPage(id: Long?)
    suspend fun loadPage(id: Long?, page: Int?)
}
