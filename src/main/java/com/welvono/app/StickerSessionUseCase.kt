package com.welvono.app

/**
 * The stickers of each publish session (their texts and transforms), kept while the app runs so
 * that the editor shows them again when it reopens the session.
 */
class StickerSessionUseCase {
    private val sessions = HashMap<String, StickerSession>()

    fun getSession(uuid: String): StickerSession = sessions[uuid] ?: StickerSession(emptyMap(), emptyMap())

    fun updateSession(uuid: String, session: StickerSession) {
        sessions[uuid] = session
    }
}
