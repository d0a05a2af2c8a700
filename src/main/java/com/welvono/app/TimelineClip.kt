/*
 * Base for timeline items with a pixel size, rotation and end time, mapping timeline timestamps to
 * positions inside the clip's media. Start defaults to 0, so by default the visible duration
 * equals the end. A repeatable clip loops by that duration via frameIndexAt, while a
 * non-repeatable one maps linearly from its start.
 */
package com.welvono.app

import android.util.Size

abstract class TimelineClip constructor(
  type: Int,
  var size: Size,
  endOnTimelineNs: Long,
  val shaderEffects: ArrayList<Any?>,
  val mediaTrackType: MediaQuery,
  val repeatable: Boolean,
  var trackConfig: TrackValueProvider,
  val rotation: Int) : TimelineItem(type) {
    /**
     * Starts the clip with end 0 and rotation 0.
     */
    constructor (
      type: Int,
      size: Size,
      initialEffects: ArrayList<Any?>,
      mediaTrackType: MediaQuery,
      isRepeatable: Boolean,
      trackConfig: TrackValueProvider
    ): this(type, size = size,
    endOnTimelineNs = 0L,
    shaderEffects = initialEffects,
    mediaTrackType = mediaTrackType,
    repeatable = isRepeatable,
    trackConfig = trackConfig,
    0
  )

  open val startOnTimelineNs: Long = 0L

  open var endOnTimelineNs: Long = endOnTimelineNs

  open fun getRealStartOnTimelineNs(): Long {
    return startOnTimelineNs
  }

  open fun getRealEndOnTimelineNs(): Long {
    return endOnTimelineNs
  }

  init {
    this.endOnTimelineNs = endOnTimelineNs
  }

  open val visibleDurationNs: Long
    get() = endOnTimelineNs - startOnTimelineNs

  // Upright rotations (0 and 180) keep width and height; any other rotation swaps them.
  val visibleWidth get() = when(rotation) {
    0 -> size.width
    180 -> size.width
    else -> size.height
  }.toFloat()

  val visibleHeight get() = when(rotation) {
    0 -> size.height
    180 -> size.height
    else -> size.width
  }.toFloat()

  open fun frameIndexAt( timestampNs: Long): Int{
    // Integer division counts whole loops: start 0, duration 1000, t 2500 gives 2; a zero duration
    // throws ArithmeticException.
    val index: Int = ((timestampNs - getRealStartOnTimelineNs()) / visibleDurationNs).toInt()
    return index
  }

  fun toMediaTime(timestampNs: Long): Long {
    return if (this.repeatable) {
      // The same example maps to 2500 - 0 - 2000 = 500, the offset within the current loop.
      timestampNs - getRealStartOnTimelineNs() - (frameIndexAt(timestampNs) * visibleDurationNs)
    }else {
      // Plain offset from the start, not bounded by the duration.
      timestampNs - getRealStartOnTimelineNs()
    }
  }

  override fun toString(): String {
    return super.toString() + ", width = " + this.size.width + ", height = " + this.size.height + ", startOnTimelineNs = " + startOnTimelineNs + ", endOnTimelineNs = " + endOnTimelineNs + ", mediaTrackType = " + this.mediaTrackType + ", isRepeatable = " + this.repeatable + ", visibleDurationNs = " + visibleDurationNs + ", realStartOnTimeLineNs = " + getRealStartOnTimelineNs() + ", realEndOnTimeLineNs = " + getRealEndOnTimelineNs()
  }
}
