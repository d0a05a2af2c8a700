package com.welvono.app

/** The codes 1..count of an int-coded enum, in order (its values()). */
object OutlinedHelpers {
    fun ordinals(count: Int): IntArray = IntArray(count) { it + 1 }
}
