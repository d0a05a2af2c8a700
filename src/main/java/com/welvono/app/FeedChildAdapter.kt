/*
 * Shows player entries in a RecyclerView, with one FeedPlayerViewHolder per item and stable ids
 * taken from entity.id. submitList diffs the new list against a snapshot of the current one,
 * dispatches the changes, then replaces items. listener has to be set before holders are created,
 * because each holder receives it only in onCreateViewHolder. onViewRecycled resets the holder's
 * player texture.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class FeedChildAdapter(
    actions: FeedAdapter.FeedThreadActions,
    private val isAutoplay: Boolean,
) : RecyclerView.Adapter<FeedPlayerViewHolder>() {

    val items = mutableListOf<PlayerEntryState.EntityData>()
    var listener: FeedPlayerViewHolder.VisibilityCallback? = null

    private val actions: FeedChildActions = actions

    init {
        setHasStableIds(true)
    }

    interface FeedChildActions : FeedPlayerViewHolder.BindingListener

    /**
     * Matches entity.position, not entity.id, against feedId, and returns -1 when no item matches.
     */
    fun findPositionByFeedId(feedId: Int): Int {
        return items.indexOfFirst { it.entity.position == feedId }
    }

    fun submitList(data: List<PlayerEntryState.EntityData>) {
        // The copy keeps the old contents fixed for the diff, because items is cleared and
        // refilled below.
        val oldItems = items.toList()
        val diffResult = DiffUtil.calculateDiff(FeedDiffCallback3(oldItems, data), false)
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(data)
    }

    /**
     * With stable ids on, each entity.id must be unique within the list.
     */
    override fun getItemId(position: Int): Long {
        return items[position].entity.id
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedPlayerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.feed_child_item_view, parent, false)
        return FeedPlayerViewHolder(view, actions, listener, isAutoplay)
    }

    override fun onBindViewHolder(holder: FeedPlayerViewHolder, position: Int) {
        items[position].let { item -> holder.bind(item) }
    }

    override fun onBindViewHolder(
        holder: FeedPlayerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A partial rebind happens only when the first payload is an EntityData, which is then
        // bound directly. An empty payload list or another payload type falls back to super, which
        // does the full bind for the position.
        if (payloads.isEmpty() || payloads[0] !is PlayerEntryState.EntityData) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = payloads[0] as PlayerEntryState.EntityData
            holder.bind(data)
        }
    }

    /**
     * Points the texture at an empty, non-autoplay source, then clears its entry, current entry,
     * playback listener and progress callback before the holder is reused.
     */
    override fun onViewRecycled(holder: FeedPlayerViewHolder) {
        PlayerItemBinding.bind(holder.itemView).compositionPlayer.playerTexture.run {
            setPlaybackListener(PlaybackSource(url = "", autoplay = false))
            clearEntry()
            currentEntry = null
            setPlaybackListener(null)
            setPlaybackListener(null)
            progressCallback = null
        }
    }
}
