/*
 * Implements the player-state use case by passing each call, keyed by a source string, to the
 * repository. It adds two behaviours of its own: minimum durations are clamped, and reset combines
 * three setters.
 */
package com.welvono.app

import kotlin.math.max

class FeedPlayerStateDelegate(private val repository: FeedPlayerStateRepository) :
    FeedPlayerStateUseCase {

    override suspend fun syncState(source: String) {
        repository.syncState(source)
    }

    override fun setMinDuration(duration: Long, source: String) {
        // A zero or negative duration, for example -5, is stored as 1.
        repository.setMinDuration(max(duration, 1L), source)
    }


    override fun setPlaying(source: String, enable: Boolean) {
        repository.setPlaying(source, enable)
    }

    override fun getPosition(source: String): Long {
        return repository.getPosition(source)
    }

    override fun isActive(source: String) = repository.isActive(source)

    override fun setVisible(source: String, isVisible: Boolean) {
        repository.setVisible(source, isVisible)
    }

    override fun reset(source: String) {
        // Goes through this class's own setters, so the clamp above applies to the reset value
        // too.
        setMinDuration(1L, source)
        setPlaying(source, true)
        setVisible(source, false)
    }
}
