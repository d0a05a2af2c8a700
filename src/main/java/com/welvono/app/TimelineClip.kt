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

  private var startOnTimelineNs: Long = 0L

  private var endOnTimelineNs: Long

  open fun getEndOnTimelineNs(): Long {
    return this.endOnTimelineNs
  }

  open fun setEndOnTimelineNs(endOnTimelineNs: Long) {
    this.endOnTimelineNs = endOnTimelineNs
  }

  open fun getRealStartOnTimelineNs(): Long {
    return getStartOnTimelineNs()
  }

  open fun getRealEndOnTimelineNs(): Long {
    return getEndOnTimelineNs()
  }

  open fun getStartOnTimelineNs(): Long {
    return this.startOnTimelineNs
  }

  init {
    this.endOnTimelineNs = endOnTimelineNs
  }

  /**
   * startOnTimelineNs is only ever 0 here, so the duration equals the end unless a subclass
   * overrides the getters.
   */
  open fun getVisibleDurationNs(): Long {
    return getEndOnTimelineNs() - getStartOnTimelineNs()
  }

  // Upright rotations (0 and 180) keep width and height; any other rotation swaps them.
  fun getVisibleWidth() = when(rotation) {
    0 -> size.width
    180 -> size.width
    else -> size.height
  }.toFloat()

  fun getVisibleHeight() = when(rotation) {
    0 -> size.height
    180 -> size.height
    else -> size.width
  }.toFloat()

  /**
   * Integer division, so a zero duration throws ArithmeticException. Start 1000, duration 500,
   * timestamp 2300: 1300 / 500 = 2. Long division truncates toward zero, so -100 / 500 = 0.
   */
  open fun frameIndexAt( timestampNs: Long): Int{
    val index: Int = ((timestampNs - getRealStartOnTimelineNs()) / getVisibleDurationNs()).toInt()
    return index
  }

  /**
   * A repeatable clip wraps into [0, duration): 2300 gives 1300 - 2 * 500 = 300. A non-repeatable
   * offset can pass the duration.
   */
  fun toMediaTime(timestampNs: Long): Long {
    return if (this.repeatable) {
      timestampNs - getRealStartOnTimelineNs() - (frameIndexAt(timestampNs) * getVisibleDurationNs())
    }else {
      timestampNs - getRealStartOnTimelineNs()
    }
  }

  override fun toString(): String {
    return super.toString() + ", width = " + this.size.width + ", height = " + this.size.height + ", startOnTimelineNs = " + getStartOnTimelineNs() + ", endOnTimelineNs = " + getEndOnTimelineNs() + ", mediaTrackType = " + this.mediaTrackType + ", isRepeatable = " + this.repeatable + ", visibleDurationNs = " + getVisibleDurationNs() + ", realStartOnTimeLineNs = " + getRealStartOnTimelineNs() + ", realEndOnTimeLineNs = " + getRealEndOnTimelineNs()
  }
}
