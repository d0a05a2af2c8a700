package com.welvono.app

/** Where one direction of a paging command processor stands; counts are item positions. */
sealed class PagingLoadState {
    object Idle : PagingLoadState()
    object Loading : PagingLoadState()
    data class Error(val error: Throwable) : PagingLoadState()
    data class NotLoading(val count: Int) : PagingLoadState()
    data class EndOfPaging(val count: Int) : PagingLoadState()
}
