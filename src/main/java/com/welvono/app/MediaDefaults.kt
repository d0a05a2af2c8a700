package com.welvono.app

/** Request headers for reading media by URI; the app's media needs none beyond the platform's. */
object MediaDefaults {
    @JvmField
    val HEADERS: Map<String, String> = emptyMap()
}
