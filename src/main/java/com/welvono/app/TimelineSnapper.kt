/*
 * Snaps a frame to the nearest entry of its keyframe list.
 */
package com.welvono.app

import android.graphics.Bitmap

class TimelineSnapper(
    val scene: Scene,
    val mediaProfile: MediaProfile
) {

    val keyframes = mutableListOf<Long>()

    val frameCache = mutableMapOf<Number, Long>()

    val sessionCache = mutableMapOf<Number, Long>()
    val pendingCache = mutableMapOf<Number, Long>()

    /**
     * keyframes must be non-empty and ascending. Frames before the first keyframe give 0, frames
     * past the last return unchanged, and ties go to the earlier keyframe: with [0, 10], 5 gives 0
     * and 6 gives 10.
     */
    fun snapToKeyframe(frame: Long): Long {
        if (keyframes[0] > frame) return 0
        for (i in 0 until keyframes.size - 1) {
            if (keyframes[i] <= frame && keyframes[i + 1] >= frame) {
                return if (frame - keyframes[i] > keyframes[i + 1] - frame) {
                    keyframes[i + 1]
                } else {
                    keyframes[i]
                }
            }
        }
        return frame
    }
}
