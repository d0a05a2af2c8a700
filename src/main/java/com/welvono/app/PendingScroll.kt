package com.welvono.app

/** A page a thread's pager moves to once it may be changed. */
class PendingScroll(val binding: FeedThreadItemViewBinding, val position: Int)
