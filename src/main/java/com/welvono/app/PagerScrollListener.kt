/*
 * Remembers whether a scroll began with a drag. When the list settles, it passes the visible edge
 * position that moved away from the stored selection to PageSelectedAction.
 */
package com.welvono.app

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Notifies the pager's listener about the currently visible banner
 * when scrolling becomes idle after a drag.
 */
class PagerScrollListener(
    private val holder: BannersAdapter.BannersSection,
    private val paginator: PagerState
): RecyclerView.OnScrollListener() {
    /**
     * Set on DRAGGING and cleared on every IDLE, so a settle with no drag before it reports
     * nothing.
     */
    private var isDragged: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isDragged = true
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (isDragged) {
                // Without a LinearLayoutManager, both positions fall back to NO_POSITION.
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                val first = lm?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                val last = lm?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
                PageSelectedAction(holder, paginator).apply {
                    when {
                        // With selectedPage 2, visible 2..3 selects 3 and visible 1..2 selects 1,
                        // while only 2 visible changes nothing.
                        last > paginator.selectedPage -> {
                            this(last)
                        }
                        first < paginator.selectedPage -> {
                            this(first)
                        }
                        else -> Unit
                    }
                }
            }
            isDragged = false
        }
        super.onScrollStateChanged(recyclerView, newState)
    }
}
