package com.welvono.app

/**
 * The tabs of the main feed screen, in the order the pager shows them.
 */
enum class FeedTab {
    TOPICAL,
    RECOMMEND,
    NEW,
}
