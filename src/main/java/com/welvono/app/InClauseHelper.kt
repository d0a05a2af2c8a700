package com.welvono.app

import androidx.collection.LongSparseArray
import androidx.room.util.appendPlaceholders

object InClauseHelper {
    /**
     * Appends one placeholder per key of the map, then the suffix, and returns the key count.
     */
    @JvmStatic
    fun appendPlaceholders(keys: LongSparseArray<*>, builder: StringBuilder, suffix: String): Int {
        val count = keys.size()
        appendPlaceholders(builder, count)
        builder.append(suffix)
        return count
    }
}
