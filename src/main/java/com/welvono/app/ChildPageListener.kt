package com.welvono.app

/**
 * When a video of a thread ends, the thread's pager goes on to the next video; after the last one
 * the feed goes on to the next thread.
 */
class ChildPageListener(
    private val pageAdapter: FeedChildAdapter,
    private val holder: FeedAdapter.FeedThreadViewHolder,
    private val binding: FeedThreadItemViewBinding,
) : FeedPlayerViewHolder.VisibilityCallback {
    override fun onReady() {
        val next = binding.pager.currentItem + 1
        if (next < pageAdapter.itemCount) {
            binding.pager.setCurrentItem(next, true)
        } else {
            holder.actions.canScroll()
        }
    }

    override fun isAttached(): Boolean = binding.root.isAttachedToWindow
}
