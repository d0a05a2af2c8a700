package com.welvono.app

import androidx.room.util.newStringBuilder

/**
 * A StringBuilder that starts with the given text.
 */
object Strings2 {
    @JvmStatic
    fun newBuilderWith(prefix: String): StringBuilder = newStringBuilder().append(prefix)
}
