package com.welvono.app

/** Pages the threads tab of the profile with the given id: a page by its index, or the next one. */
interface PagingProcessorUseCase {
    suspend fun appendPage(contentId: Long?)
    suspend fun loadPageAt(commentId: Long?, index: Int?)
}
