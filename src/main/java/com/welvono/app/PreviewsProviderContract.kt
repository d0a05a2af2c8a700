package com.welvono.app

/**
 * The pager of a thread's replies (fromTime is the thread's internal id, toTime its origin
 * content), as PreviewsProvider keeps it.
 */
interface PreviewsProviderContract {
    fun provide(fromTime: Long, toTime: Long, source: String): PagingCommandProcessor<Any>
}
