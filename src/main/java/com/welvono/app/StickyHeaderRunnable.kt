/*
 * Keeps a chat list's floating date header in step with scrolling, using the owner's layout
 * manager, item list, recycler view and binding as shared state. Kind 1 and the fallback kind only
 * schedule work. Kind 1 posts the fallback kind onto the recycler view. That kind refreshes the
 * date header at once and posts placement, so placement runs after two queued turns. Placement
 * reads the current on-screen geometry each time and keeps no state of its own.
 */
package com.welvono.app

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 0 places the sticky date header, kind 1 allows state restoration and schedules kind 2,
 * any other kind schedules kind 0 and refreshes the date header.
 */
class StickyHeaderRunnable(
    val owner: ChatOwner,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val firstVisible = owner.layoutManager.findFirstVisibleItemPosition()
                val stickyHeader = owner.binding.stickyHeader
                // Reset first, so the floating header stays hidden at y 0 whenever no date header
                // is found below.
                stickyHeader.y = 0f
                stickyHeader.visibility = View.INVISIBLE
                // Show every bound header again; the one covered by the sticky header is hidden below
                owner.items.indices.asSequence()
                    .map { owner.recyclerView.findViewHolderForAdapterPosition(it) }
                    .filterIsInstance<ChatOwner.HeaderViewHolder>()
                    .forEach { it.binding.root.visibility = View.VISIBLE }
                // A negative first position leaves that reset state in place.
                if (firstVisible >= 0) {
                    val lastVisible = owner.layoutManager.findLastVisibleItemPosition()
                    // Picks the highest-indexed date header in the visible range: with items 3 to
                    // 8 visible and headers at 4 and 7, it is 7.
                    val headerPosition = (firstVisible..lastVisible).lastOrNull {
                        owner.items.getOrNull(it) is MessagesViewModel.Item.DateHeader
                    } ?: -1
                    val headerHolder =
                        owner.recyclerView.findViewHolderForAdapterPosition(headerPosition) as? ChatOwner.HeaderViewHolder
                    val stickyRect = Rect()
                    // Both rectangles are global, so the list header and the floating header are
                    // compared in the same coordinates.
                    stickyHeader.getGlobalVisibleRect(stickyRect)
                    val headerRect = headerHolder?.binding?.root?.let { view ->
                        Rect().also { view.getGlobalVisibleRect(it) }
                    }
                    // If the header view is missing or its bottom lies below the floating header's
                    // bottom, the first date header after the visible range is used. Example:
                    // header bottom 120 against floating bottom 60 searches from lastVisible + 1.
                    val nextHeaderPosition = if (headerRect == null || headerRect.bottom > stickyRect.bottom) {
                        (lastVisible + 1 until owner.itemCount).firstOrNull {
                            owner.items.getOrNull(it) is MessagesViewModel.Item.DateHeader
                        } ?: -1
                    } else {
                        headerPosition
                    }
                    val nextHeader = owner.items.getOrNull(nextHeaderPosition) as? MessagesViewModel.Item.DateHeader
                    val header = owner.items.getOrNull(headerPosition) as? MessagesViewModel.Item.DateHeader
                    // A header found after the visible range wins over the visible one.
                    val shownHeader = nextHeader ?: header
                    if (shownHeader != null) {
                        owner.binding.stickyDate.text = owner.dateTitle(shownHeader)
                        stickyHeader.visibility = View.VISIBLE
                        var offset = 0
                        if (headerRect != null) {
                            val top = headerRect.top
                            val bottom = stickyRect.bottom
                            // Push the sticky header up while the list header overlaps its bottom edge
                            if (top < bottom && headerRect.bottom > bottom) {
                                // Example: list header top 40 and bottom 90 against floating
                                // bottom 60 give offset -20, lifting the floating header by 20
                                // pixels.
                                offset = top - bottom
                            }
                        }
                        stickyHeader.y = offset.toFloat()
                        // The list copy of the shown header is hidden so the date is not drawn
                        // twice; the loop above shows it again on the next pass.
                        val shownHolder = owner.recyclerView.findViewHolderForAdapterPosition(
                            if (shownHeader == nextHeader) nextHeaderPosition else headerPosition,
                        ) as? ChatOwner.HeaderViewHolder
                        shownHolder?.binding?.root?.visibility = View.INVISIBLE
                    }
                }
                // Runs on every path so the new position, text and visibility get laid out.
                stickyHeader.requestLayout()
            }

            1 -> {
                // Restoration is allowed before the follow-up runnables are queued.
                owner.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                owner.recyclerView.post(StickyHeaderRunnable(owner, 2))
            }

            else -> {
                // updateDateHeader runs immediately, before the posted placement pass.
                owner.binding.stickyDate.post(StickyHeaderRunnable(owner, 0))
                owner.updateDateHeader()
            }
        }
    }
}
