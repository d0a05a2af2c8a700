package com.welvono.app

/**
 * Moves a thread's pager to the page its holder waits for, then forgets it.
 */
class PostponedUpdate(private val holder: FeedAdapter.FeedThreadViewHolder) : () -> Unit {
    override fun invoke() {
        holder.pendingScroll?.let { it.binding.pager.setCurrentItem(it.position, false) }
        holder.pendingScroll = null
    }
}
