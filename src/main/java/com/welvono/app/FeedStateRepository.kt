package com.welvono.app

/**
 * The stored positions of the feeds: the thread (vertical) and the video inside it (horizontal).
 */
interface FeedStateRepository {
    fun getPosition(source: String): Int

    fun setPosition(source: String, position: Int?)

    fun hasHorizontalPosition(source: String): Boolean

    fun hasPosition(source: String): Boolean

    fun getHorizontalPosition(source: String): Int

    fun setHorizontalPosition(source: String, position: Int?)
}
