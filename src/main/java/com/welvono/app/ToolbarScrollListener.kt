/*
 * On any vertical scroll, posts highlightPhoto(0) to the container's queue and updates the owner's
 * scroll state right away.
 */
package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

class ToolbarScrollListener(private val owner: ChatOwner) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            owner.views.container.post { owner.highlightPhoto(state = 0) }
            owner.updateScrollState()
        }
    }
}
