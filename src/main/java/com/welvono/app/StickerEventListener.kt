package com.welvono.app

import com.welvono.features.editor.ui.VideoEditRedesignFragment
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView

/** Hands each sticker gesture of the editor's StickerView to the view model. */
class StickerEventListener(private val fragment: VideoEditRedesignFragment) : (StickerView.EventData) -> Unit {
    override fun invoke(event: StickerView.EventData) {
        fragment.viewModel.doAction(VideoEditViewModel.StickerEvent(event))
    }
}
