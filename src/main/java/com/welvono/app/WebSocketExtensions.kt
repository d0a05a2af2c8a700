/*
 * Holds WebSocket extension options; window-bit sizes stay null and flags stay false unless they
 * are given.
 */
package com.welvono.app

internal data class WebSocketExtensions(
    val perMessageDeflate: Boolean = false,
    val clientMaxWindowBits: Int? = null,
    val clientNoContextTakeover: Boolean = false,
    val serverMaxWindowBits: Int? = null,
    val serverNoContextTakeover: Boolean = false,
    val unknownValues: Boolean = false,
)
