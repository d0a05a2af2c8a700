/*
 * Record tying workSpecId and generation to systemId, with its fields exposed directly to Java.
 */
package com.welvono.app

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
)
