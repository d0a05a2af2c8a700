/*
 * Holds one mutable SourceState per feed source in a plain map. An entry is created with defaults
 * on first use by any getter or setter. Each setter overwrites a single field, and syncState
 * raises a counter flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the player state of each feed source in memory.
 */
class FeedPlayerStateRepositoryImpl : FeedPlayerStateRepository {

    /**
     * A source that has never been touched starts at position 1, playing, not visible and with no
     * player states.
     */
    private class SourceState(
        var position: Long = 1L,
        var playing: Boolean = true,
        var visible: Boolean = false,
        var states: Map<Long, FeedPlayerInfoEntity.PlayerState> = emptyMap(),
    )

    private val sources = mutableMapOf<String, SourceState>()

    /**
     * Counts the syncs, so observers of the player state see each one.
     */
    val syncs = MutableStateFlow(0)

    /**
     * getOrPut means a read also creates the entry. For example, getPosition on a new source
     * returns 1 and leaves that source in the map.
     */
    private fun state(source: String) = sources.getOrPut(source) { SourceState() }

    override suspend fun syncState(source: String) {
        // This makes sure the source has an entry before the counter moves.
        state(source)
        syncs.value = syncs.value + 1
    }

    override fun setMinDuration(duration: Long, source: String) {
        // The duration argument becomes the stored position that getPosition returns.
        state(source).position = duration
    }

    override fun setPlaying(source: String, enable: Boolean) {
        state(source).playing = enable
    }

    override fun getPosition(source: String): Long = state(source).position

    override fun isActive(source: String): Boolean = state(source).playing

    override fun setVisible(source: String, isVisible: Boolean) {
        state(source).visible = isVisible
    }

    override fun setStates(source: String, states: Map<Long, FeedPlayerInfoEntity.PlayerState>) {
        state(source).states = states
    }

    override fun getPlayerStates(source: String): Map<Long, FeedPlayerInfoEntity.PlayerState> = state(source).states
}
