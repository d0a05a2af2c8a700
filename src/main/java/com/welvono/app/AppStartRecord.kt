package com.welvono.app

/**
 * What the "app.start" store keeps: the app version saved at registration and the time of that
 * first start (-1 when none is saved). [UtfLongReader] reads it in this order.
 */
data class AppStartRecord(
    val version: String = "",
    val startTime: Long = -1L,
)
