/*
 * Holds per-source player data: a lazily created state flow of Long-keyed entry maps, plus plain
 * maps for timestamp, visibility and highlight. emitStates replaces a source's map and emitCurrent
 * re-emits the current one; getPlayerStates reads it now and snapshotPlayerStates follows it.
 * Unknown sources read as timestamp 0, visible and not highlighted.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class PlayerStateStoreImpl : PlayerStateStore {
	private val flowsBySource = mutableMapOf<String, MutableStateFlow<PlayerState>>()
	private val timestampsBySource = mutableMapOf<String, Long>()
	private val visibilityFlags = mutableMapOf<String, Boolean>()
	private val highlightFlags = mutableMapOf<String, Boolean>()

	/**
	 * Without an equals override each wrapper is distinct, so the state flow delivers every emit,
	 * even one that rewraps the same map.
	 */
	private class PlayerState(val state: Map<Long, PlayerInfo.Entry> = emptyMap())

	override suspend fun emitCurrent(source: String) {
		val flow = getOrCreateFlow(source)
		flow.emit(PlayerState(flow.value.state))
	}

	override fun setTimestamp(timestamp: Long, source: String) {
		timestampsBySource[source] = timestamp
	}

	override fun setVisibility(source: String, isVisible: Boolean) {
		visibilityFlags[source] = isVisible
	}

	override fun getTimestamp(source: String): Long {
		return timestampsBySource[source] ?: 0L
	}

	override fun isVisible(source: String): Boolean {
		return visibilityFlags[source] ?: true
	}

	override fun setHighlight(source: String, isHighlighted: Boolean) {
		highlightFlags[source] = isHighlighted
	}

	override suspend fun emitStates(source: String, states: LinkedHashMap<Long, PlayerInfo.Entry>) {
		val flow = getOrCreateFlow(source)
		flow.emit(PlayerState(states))
	}

	override fun isHighlighted(source: String): Boolean {
		return highlightFlags[source] ?: false
	}

	override fun getPlayerStates(source: String): Map<Long, PlayerInfo.Entry> {
		val flow = getOrCreateFlow(source)
		return flow.value.state
	}

	override fun snapshotPlayerStates(source: String): Flow<Map<Long, PlayerInfo.Entry>> {
		val flow = getOrCreateFlow(source)
		return flow.map { playerState ->
			playerState.state
		}.distinctUntilChanged()
	}

	private fun getOrCreateFlow(source: String): MutableStateFlow<PlayerState> {
		// Any read or emit for a new source creates its flow, starting with an empty map.
		return flowsBySource.getOrPut(source) {
			MutableStateFlow(PlayerState())
		}
	}
}
