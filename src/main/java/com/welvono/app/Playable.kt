package com.welvono.app

/**
 * Plays one sprite of the scene: [reset] rewinds it to the scene start, [draw] brings it to a
 * timeline time and draws it, [isFinished] tells that it has nothing more to draw.
 */
interface Playable {
    fun start()

    suspend fun reset()

    suspend fun draw(timeNs: Long)

    fun isFinished(): Boolean

    fun pause()

    fun stop()

    fun release()
}
