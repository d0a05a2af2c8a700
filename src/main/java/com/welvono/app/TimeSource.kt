package com.welvono.app

/**
 * The recording clock of a surface: whether recording runs, and the time recorded so far at a
 * position of the source.
 */
interface TimeSource {
    fun updateRecording(): Boolean

    fun advance(currentPosition: Long): Long
}
