package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that asks for the previous page when its first item is bound and for the next
 * page when its last item is bound. Subclasses call super.onBindViewHolder.
 */
abstract class PagingAdapter(
    private val pagingCallback: ReactionCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) pagingCallback.onLoadPrevious()
        if (position == itemCount - 1) pagingCallback.onLoadNext()
    }
}
