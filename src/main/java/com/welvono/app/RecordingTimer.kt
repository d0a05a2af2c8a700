/*
 * Turns positions into time elapsed since recording last resumed. updateRecording flags a resume
 * on each off-to-on edge of the supplier, and the next advance takes that position as base and
 * returns 0.
 */
package com.welvono.app

class RecordingTimer(private val isRecording: () -> Boolean) : TimeSource {
    private var wasRecording = false
    private var resumed = true
    private var lastTime = 0L
    private var lastDelta = 0L
    private var elapsed = 0L

    override fun updateRecording(): Boolean {
        val recording = isRecording.invoke()
        if (recording && !wasRecording) {
            resumed = true
        }
        wasRecording = recording
        return recording
    }

    override fun advance(currentPosition: Long): Long {
        return when {
            resumed -> {
                resumed = false
                lastTime = currentPosition
                elapsed = 0L
                0L
            }
            // Positive positions add their delta, e.g. base 100 then 150 then 180 returns 50 then
            // 80; a zero or negative position returns elapsed plus the last delta without storing
            // it.
            currentPosition > 0L -> {
                lastDelta = currentPosition - lastTime
                elapsed += lastDelta
                lastTime = currentPosition
                elapsed
            }
            else -> {
                elapsed + lastDelta
            }
        }
    }
}
