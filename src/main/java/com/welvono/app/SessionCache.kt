package com.welvono.app

/**
 * The editor's sticker sessions, one per publish session id.
 */
interface SessionCache {
    fun putSession(publishId: String, session: StickerSession)

    fun getSession(publishId: String): StickerSession?
}
