package com.welvono.app

/**
 * The parts recorded so far for one post, against the longest total the recorder allows. Each
 * update is a new instance, so a state flow passes on every change of a part.
 */
class RecordingState(
    val parts: List<RecordPart> = emptyList(),
    val maxDuration: Long = 0L,
) {
    /** Nothing recorded and nothing recording. */
    val isIdle: Boolean get() = parts.isEmpty()

    val hasCompletedPart: Boolean get() = parts.any { it.isFinished }

    /** The length of each part, in recording order. */
    val markers: List<Long> get() = parts.map { it.duration }

    val duration: Long get() = maxDuration

    fun totalDuration(): Long = parts.sumOf { it.duration }

    fun position(): Long = totalDuration()

    fun currentDuration(): Long = totalDuration()

    fun isLimitReached(): Boolean = maxDuration > 0L && totalDuration() >= maxDuration

    fun isEmpty(): Boolean = parts.isEmpty()
}
