package com.welvono.app

object IntMath {
    /**
     * One step of a 31-based hash: the hash so far plus the long's hash, times the multiplier.
     */
    @JvmStatic
    fun combineLong(value: Long, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
