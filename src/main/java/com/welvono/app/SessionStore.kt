/*
 * Keeps sticker sessions in memory, keyed by publish id; putting an existing id replaces its
 * session, and unknown ids return null.
 */
package com.welvono.app

class SessionStore : SessionCache {

    val sessions = mutableMapOf<String, StickerSession>()

    override fun putSession(publishId: String, session: StickerSession) {
        sessions[publishId] = session
    }

    override fun getSession(publishId: String): StickerSession? {
        return sessions[publishId]
    }
}
