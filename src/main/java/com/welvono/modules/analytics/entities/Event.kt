package com.welvono.modules.analytics.entities

import androidx.annotation.Keep
import kotlin.random.Random
import java.time.Duration
import java.time.LocalDateTime
import java.time.Month
import java.time.ZonedDateTime
import java.util.UUID

@Keep
data class Event @JvmOverloads constructor(
    val type: String,
    val name: String,
    val params: List<Pair<String, Any?>> = emptyList(),
    val eventTime: ZonedDateTime = ZonedDateTime.now(),
    val id: String = newEventId(eventTime.toLocalDateTime())
)

/**
 * The id comes from local wall-clock time, so the zone offset of eventTime never enters it.
 */
private fun newEventId(now: LocalDateTime): String {
    // Time in 100-nanosecond intervals since the start of the Gregorian calendar
    val epochTime = Duration.between(
        LocalDateTime.of(1582, Month.OCTOBER.ordinal + 1, 15, 0, 0, 0), now
    )
    val seconds = epochTime.seconds
    val nano100 = epochTime.nano / 100L
    /**
     * Counts 100-ns units, e.g. 2 s and 350 ns give 2 * 10,000,000 + 3 = 20,000,003.
     */
    val timeStamp = nano100 + seconds * 10000000
    // Upper 48 bits of the timestamp, the version nibble, then the next 12 bits
    val timeBasedMostSign = (0xFFFFL.inv() and timeStamp) + 0x1000L + ((0xFFFFL and timeStamp) shr 4)
    // Variant bits followed by 62 random bits
    val clockSeqAndNode = (Random.nextLong() and 0x3FFFFFFFFFFFFFFFL) + -9223372036854775807L
    val mostSignBits = UUID(timeBasedMostSign, clockSeqAndNode)
    return mostSignBits.toString()
}
