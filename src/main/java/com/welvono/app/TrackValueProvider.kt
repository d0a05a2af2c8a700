package com.welvono.app

class TrackValueProvider(
    var trackConfig: MediaTrackConfig
) {
    // track configs that are looked up by time
    var trackConfigs: List<MediaTrackConfig> = ArrayList()

    // value for time -1
    fun defaultValue(): Float {
        return valueAt(-1)
    }

    fun valueAt(time: Long): Float {
        // try to find the value in time list
        val config = findInTimeRange(time, trackConfigs)

        // Falls back to the base scale when no timed config covers this time, including when the
        // list is empty.
        return config?.scale ?: trackConfig.scale
    }
}
