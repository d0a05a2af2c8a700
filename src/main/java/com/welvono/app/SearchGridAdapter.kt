/*
 * Binds paged search threads into grid cells. Each cell loads the thread's cover, and a tap passes
 * the thread's search query and its current position to the listener. The diff callback lets
 * paging updates rebind only the cells that changed.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The threads found by the search as a grid of covers; a tap opens them as a feed. */
class SearchGridAdapter(
    private val listener: OldFeedListener,
) : PagingDataAdapter<ThreadsShortEntity, SearchGridAdapter.CoverViewHolder>(DIFF_CALLBACK) {

    class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.searchGridCoverImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_grid, parent, false))

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        // getItem returns null for a placeholder not yet loaded, and binding stops there.
        val item = getItem(position) ?: return
        // A thread with a null cover skips the image load.
        item.cover?.let { holder.cover.loadImage(Uri.parse(it)) }
        // bindingAdapterPosition is read at tap time, not bind time, so it reflects any moves
        // since binding.
        holder.itemView.setOnClickListener { listener.onOldFeedOpened(item.searchQuery, holder.bindingAdapterPosition) }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThreadsShortEntity>() {
            // Identity is the id alone. Contents compare with equals, so any changed field rebinds
            // the cell.
            override fun areItemsTheSame(oldItem: ThreadsShortEntity, newItem: ThreadsShortEntity) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ThreadsShortEntity, newItem: ThreadsShortEntity) = oldItem == newItem
        }
    }
}
