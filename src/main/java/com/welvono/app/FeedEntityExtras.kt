package com.welvono.app

/** Called back by a video's menu dialog when it changed the video, so that the feed rebuilds it. */
fun interface FeedEntityExtras {
    fun onChanged()
}
