/*
 * Accumulates per-device audio measurements. Each update feeds latency and two frame counts into
 * running statistics and overwrites the sample rate and device id. clear resets all of them, and
 * toString joins them into a multi-line report.
 */
package com.welvono.audio.statistic

import androidx.annotation.Keep
import com.welvono.audio.HeadsetHelper

@Keep
class DeviceStatistic(
  val deviceKind: HeadsetHelper.DeviceKind
) {
  @Keep
  val latencyStatistic = DoubleStatistic()

  @Keep
  val deviceFramesStatistic = IntStatistic()

  @Keep
  val localFramesStatistic = IntStatistic()

  /**
   * Stays -1 from creation or the last clear until update runs; only update sets it.
   */
  @Keep
  var deviceId: Int = -1
    private set

  @Keep
  var sampleRate: Int = -1
    private set

  @Keep
  fun clear() {
    sampleRate = -1
    deviceId = -1

    latencyStatistic.clear()
    deviceFramesStatistic.clear()
    localFramesStatistic.clear()
  }

  @Keep
  fun update(
    latency: Double,
    framesInDeviceBuffer: Int,
    framesInLocalBuffer: Int,
    sampleRate: Int,
    deviceId: Int
  ) {
    latencyStatistic.update(latency)
    deviceFramesStatistic.update(framesInDeviceBuffer)
    localFramesStatistic.update(framesInLocalBuffer)
    // Unlike the three statistics above, these keep only the most recent value.
    this.sampleRate = sampleRate
    this.deviceId = deviceId
  }

  @Keep
  override fun toString(): String = StringBuilder("latency: ")
    .append(latencyStatistic)
    .append(" \n Frames waiting in dev ")
    .append(deviceFramesStatistic)
    .append(" \n Frames waiting locally ")
    .append(localFramesStatistic)
    .append(" \n SampleRate(")
    .append(deviceId)
    .append(") : ")
    .append(sampleRate)
    .toString()
}
