/*
 * Time checks on an OffsetDateTime measured against the current clock, plus conversions to and
 * from epoch milliseconds in the system default zone.
 */
package com.welvono.platform.xcore

import com.welvono.app.TwoTuple
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

fun OffsetDateTime.lessThan24HoursLeft(): Boolean {
  val dairySeconds = ChronoUnit.SECONDS.between(OffsetDateTime.now(), this)
  // True only when this lies 1 to 86,400 seconds in the future.
  return dairySeconds >= 1 && dairySeconds <= TimeUnit.DAYS.toSeconds(1)
}

fun OffsetDateTime.lessThan24HoursRemain(): Boolean {
  val dairySeconds = ChronoUnit.SECONDS.between(this, OffsetDateTime.now())
  // The direction is reversed, so this is true when this lies 1 to 86,400 seconds in the past.
  return dairySeconds in 1..TimeUnit.DAYS.toSeconds(1)
}

fun OffsetDateTime.timeLeft(): TwoTuple<Long, TimeUnit> {
  // Counts whole minutes, so 150 gives (2, HOURS) and 1500 gives (1, DAYS).
  val dairySeconds = ChronoUnit.MINUTES.between(OffsetDateTime.now(), this)
  return when {
    dairySeconds <= 0 -> TwoTuple(0L, TimeUnit.MINUTES)
    dairySeconds < 60 -> TwoTuple(dairySeconds, TimeUnit.MINUTES)
    dairySeconds < (60 * 24) -> TwoTuple(TimeUnit.MINUTES.toHours(dairySeconds), TimeUnit.HOURS)
    else -> TwoTuple(TimeUnit.MINUTES.toDays(dairySeconds), TimeUnit.DAYS)
  }
}

/**
 * Multiplies whole seconds by 1000, so any sub-second part is dropped.
 */
fun OffsetDateTime.toEpochMilli() = this.toEpochSecond() * 1000

fun toOffsetDateTime(milliSeconds: Long) = OffsetDateTime.ofInstant(Instant.ofEpochMilli(milliSeconds), ZoneId.systemDefault())
