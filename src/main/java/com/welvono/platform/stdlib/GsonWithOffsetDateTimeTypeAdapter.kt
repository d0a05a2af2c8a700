package com.welvono.platform.stdlib

import com.google.gson.Gson
import com.welvono.platform.services.tools.infrastructure.Serializer

/**
 * The app's Gson, which reads and writes OffsetDateTime values, for objects passed between screens
 * as JSON.
 */
object GsonWithOffsetDateTimeTypeAdapter {
    @JvmStatic
    val gson: Gson
        get() = Serializer.getGson()
}
