package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.StartThreadBottomSheet

/**
 * The options of the reply sheet: 0 records a video answer, 1 opens the comments, any other code
 * (flip) records too; the sheet then closes.
 */
class StartThreadClickListener(
    private val sheet: StartThreadBottomSheet,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.onOptionChosen(
            if (option == 1) VideoPlayerViewModel.VideoPlayerAction.ShowDetailsAction
            else VideoPlayerViewModel.VideoPlayerAction.PauseAction
        )
    }
}
