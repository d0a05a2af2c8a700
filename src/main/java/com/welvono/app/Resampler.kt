package com.welvono.app

import kotlin.math.ceil

/**
 * Linear-interpolating (up) and averaging (down) sample-rate converter state for interleaved
 * float samples; AudioSyncController runs the conversion over it. ratio is input frames per
 * output frame. The output holds one converted buffer of up to bufferSize bytes of 16-bit input.
 */
class Resampler(val inputRate: Int, val outputRate: Int, val channels: Int, bufferSize: Int) {
    val ratio: Float = inputRate.toFloat() / outputRate
    var position = 0f
    var hasCarry = false
    val lastFrame = FloatArray(channels)
    val outputCapacity: Int = (ceil(bufferSize / 2f / channels / ratio).toInt() + 2) * channels
    val outputBuffer = FloatArray(outputCapacity)

    /** The first count converted samples. */
    fun takeOutput(count: Int): FloatArray = outputBuffer.copyOf(count)
}
