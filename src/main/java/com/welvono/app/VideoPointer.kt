package com.welvono.app

/**
 * The video that plays now: its thread and its place in the thread.
 */
data class VideoPointer(val threadInternalId: Long, val position: Int)
