package com.welvono.audio.statistic

/**
 * Running count, mean, least and greatest of the values seen since the last clear.
 */
class DoubleStatistic {
    var count = 0
        private set
    var min = Double.NaN
        private set
    var max = Double.NaN
        private set
    var mean = Double.NaN
        private set

    fun update(value: Double) {
        count++
        mean = if (count == 1) value else mean + (value - mean) / count
        min = if (count == 1) value else minOf(min, value)
        max = if (count == 1) value else maxOf(max, value)
    }

    fun clear() {
        count = 0
        min = Double.NaN
        max = Double.NaN
        mean = Double.NaN
    }

    override fun toString(): String = "mean $mean, min $min, max $max ($count)"
}
