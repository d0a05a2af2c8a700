package com.welvono.app

/** Handed to a video's menu sheet with the video: rebuilds the feed that opened it. */
fun interface FeedEntityExtras {
    fun onChanged()
}
