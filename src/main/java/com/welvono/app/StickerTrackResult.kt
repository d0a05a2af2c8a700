/*
 * Result for a sticker track id: Success carries a TextStickerState, and Cancel tells whether the
 * track needs deleting.
 */
package com.welvono.app

sealed class StickerTrackResult(open val stickerTrackId: Int) {
    data class Success(override val stickerTrackId: Int, val state: TextStickerState) :
        StickerTrackResult(stickerTrackId)

    data class Cancel(override val stickerTrackId: Int, val isNeedToDelete: Boolean) :
        StickerTrackResult(stickerTrackId)
}
