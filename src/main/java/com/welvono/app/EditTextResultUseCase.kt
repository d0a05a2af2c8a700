package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands the text editor's outcome to the video editor: the sticker's new text state, or the
 * edit dismissed (and the sticker dropped when its text is empty).
 */
class EditTextResultUseCase {
    private val resultFlow = MutableSharedFlow<EditTextResult>(extraBufferCapacity = 1)

    fun results(): Flow<EditTextResult> = resultFlow

    suspend fun saveResult(textStickerId: Int, isTextEmpty: Boolean) =
        resultFlow.emit(EditTextResult.Dismissed(textStickerId, isTextEmpty))

    suspend fun applyResult(textStickerId: Int, textSticker: TextStickerState) =
        resultFlow.emit(EditTextResult.Applied(textStickerId, textSticker))
}

sealed class EditTextResult(val stickerTrackId: Int) {
    class Dismissed(stickerTrackId: Int, val removeSticker: Boolean) : EditTextResult(stickerTrackId)

    class Applied(stickerTrackId: Int, val state: TextStickerState) : EditTextResult(stickerTrackId)
}
