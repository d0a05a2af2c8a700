package com.welvono.app

import com.welvono.features.editor.ui.VideoEditRedesignFragment

/** Tells the view model that a sticker was dropped on the trash can, so its track leaves the scene. */
class TrackRemovedListener(private val fragment: VideoEditRedesignFragment) : (Int) -> Unit {
    override fun invoke(trackId: Int) {
        fragment.viewModel.doAction(VideoEditViewModel.RemoveTrack(trackId))
    }
}
