package com.welvono.audio.statistic

/**
 * Running count, mean, least and greatest of the frame counts seen since the last clear.
 */
class IntStatistic {
    private val values = DoubleStatistic()

    fun update(value: Int) = values.update(value.toDouble())

    fun clear() = values.clear()

    override fun toString(): String = values.toString()
}
