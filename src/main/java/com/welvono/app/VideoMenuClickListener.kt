package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet

/**
 * The entries of the video menu: 0 bookmarks, 1 copies the link, 2 downloads, any other code
 * opens the complaint.
 */
internal class VideoMenuClickListener(
    private val sheet: VideoMenuBottomSheet,
    private val entry: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.onEntryClicked(
            when (entry) {
                0 -> VideoMenuViewModel.Action.Refresh
                1 -> VideoMenuViewModel.Action.Link
                2 -> VideoMenuViewModel.Action.Download
                else -> VideoMenuViewModel.Action.OpenContext(view.context)
            }
        )
    }
}
