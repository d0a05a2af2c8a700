/*
 * Returns the first config whose start-to-end span, both ends inclusive, holds the time, or null.
 */
package com.welvono.app

fun findInTimeRange(timeParsedNs: Long, configs: List<MediaTrackConfig>) = configs.firstOrNull {
    it.startTimeNs <= timeParsedNs && it.endTimeNs >= timeParsedNs
}
