package com.welvono.app

/**
 * The parts recorded so far for one post, against the longest total the recorder allows. Each
 * update is a new instance, so a state flow passes on every change of a part. The record screen
 * without an editor (PostComposerViewModel) keeps only the parts' lengths and whether one is
 * complete.
 */
class RecordingState(
    val parts: List<RecordPart> = emptyList(),
    val maxDuration: Long = 0L,
    val hasCompletedPart: Boolean = parts.any { it.isFinished },
    /** The length of each part, in recording order. */
    val markers: List<Long> = parts.map { it.duration },
) {
    constructor(maxDuration: Long, hasCompletedPart: Boolean = false, durations: LongArray = LongArray(0)) :
        this(emptyList(), maxDuration, hasCompletedPart, durations.toList())

    /** Nothing recorded and nothing recording. */
    val isIdle: Boolean get() = markers.isEmpty()

    val duration: Long get() = maxDuration

    fun totalDuration(): Long = markers.sum()

    fun position(): Long = totalDuration()

    fun currentDuration(): Long = totalDuration()

    fun isLimitReached(): Boolean = maxDuration > 0L && totalDuration() >= maxDuration

    fun isEmpty(): Boolean = markers.isEmpty()
}
