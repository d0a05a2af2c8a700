package com.welvono.app

/**
 * A topical row that reports its preview when it shows: the content it holds and that content's
 * author.
 */
interface FeedItemHolder {
    var contentId: Long
    var userId: Long
    var nickname: String
}
