package com.welvono.app

private val audioBridgeLock = Any()

/**
 * Runs one step of the audio bridge (OutTrack, SourceTrack) while no other thread runs one, and
 * gives back its result; a step may run another inside it (build re-applies the tune).
 */
fun <T> runBlockingTask(block: () -> T): T = synchronized(audioBridgeLock) { block() }
