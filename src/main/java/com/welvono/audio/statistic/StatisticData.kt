/*
 * Immutable snapshot holding the same values that DeviceStatistic.update takes, plus a pointer
 * value.
 */
package com.welvono.audio.statistic

import androidx.annotation.Keep

@Keep
data class StatisticData(
  val pointer: Long,
  val latency: Double,
  val framesInDeviceBuffer: Int,
  val framesInLocalBuffer: Int,
  val sampleRate: Int,
  val deviceId: Int
)
