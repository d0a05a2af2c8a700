/*
 * Holds codec settings; the three-argument constructor fixes priority at 1.
 */
package com.welvono.app

data class MediaCodecParams(
    val priority: Int,
    val frameRate: Int?,
    val operatingRate: Int?,
    val duration: Long
) {
    constructor(frameRate: Int?, operatingRate: Int?, duration: Long) :
        this(1, frameRate, operatingRate, duration)
}
