package com.welvono.app

import androidx.recyclerview.widget.RecyclerView
import com.welvono.modules.feed.core.ui.FeedRepliesDialog

/**
 * Pages the replies list: reaching its top asks for the previous page, reaching its end for the
 * next one.
 */
class RepliesScrollListener(private val dialog: FeedRepliesDialog) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            dy < 0 && !recyclerView.canScrollVertically(-1) ->
                dialog.viewModel.doAction(FeedRepliesViewModel.Action.LoadPreviousPage)
            dy > 0 && !recyclerView.canScrollVertically(1) ->
                dialog.viewModel.doAction(FeedRepliesViewModel.Action.LoadNextPage)
        }
    }
}
