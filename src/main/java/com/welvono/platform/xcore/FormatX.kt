/*
 * Formats durations as clock-style strings and formats integers with digit grouping.
 */
package com.welvono.platform.xcore

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * For example, 90,061,000 ms is 90,061 s, which prints "1, 01:01:01". 5,000 ms prints "05", or
 * "00:05" when alwaysIncludeMinutes is set.
 */
fun formatDuration(millis: Long, alwaysIncludeMinutes: Boolean): String =
  with(millis / 1000L) {
    val minutes = (this / 60L) % 60L
    var hours = (this / 60L) / 60L
    val days = hours / 24L
    // Once days are printed, hours keep only the remainder below 24.
    val printDays = (hours > 23L).also { if (it) hours %= 24L }
    // I need this check why if we have printDays hours == 0, but we still have printDays
    val printHours = printDays || hours > 0L
    val printMinutes = printHours || (minutes > 0L || alwaysIncludeMinutes)
    StringBuilder().apply {
      if (printDays) append("$days", ", ")
      if (printHours) append(String.format("%02d:", hours))
      if (printMinutes) append(String.format("%02d:", minutes))
      append(String.format("%02d", this@with % 60L))
    }.toString()
  }

fun formatGroup(value: Int, groupSize: Int = 3): String = formatGroup(value.toLong(), groupSize)

fun formatGroup(value: Long, groupSize: Int = 3): String =
  with(DecimalFormatSymbols()) {
    // A space or no-break space grouping separator is swapped for the locale's decimal separator,
    // which keeps the groups visibly marked.
    groupingSeparator =
      if (groupingSeparator == '\u00A0' || groupingSeparator == '\u0020') {
        decimalSeparator
      } else {
        groupingSeparator
      }
    DecimalFormat("#,##0", this).apply {
      this.groupingSize = groupSize
    }.format(value)
  }
