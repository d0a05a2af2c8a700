/*
 * Shows each feed thread as a row whose ViewPager2 pages come from a per-row FeedChildAdapter. A
 * full bind builds a new child adapter, jumps to the thread's current video and, for active
 * threads, registers a PageTrackingListener kept on the holder. A payload bind reuses that child
 * adapter, resubmits the videos and schedules the scroll through postponedUpdate. Both binds first
 * unregister the holder's previous listener, so they leave at most one registered per pager.
 * Callers fill items and notify the adapter themselves.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welvono.platform.uikit.extension.postponedUpdate

/**
 * RecyclerView.Adapter for feed threads.
 *
 * Each item is a thread shown in a ViewPager2 whose pages come from a [FeedChildAdapter].
 */
class FeedAdapter(
    actions: FeedThreadActions,
    private val isInteractive: Boolean,
    private val orientation: Int,
    private val isUserInputEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for thread rows; because it extends FeedChildActions, the same object is passed on
     * to every FeedChildAdapter this adapter creates.
     */
    interface FeedThreadActions : FeedChildAdapter.FeedChildActions {
        fun onThreadOpened(internalId: Long, originId: Long)
        fun onItemVisible(internalId: Long, originId: Long)
        fun onItemReady(feedPosition: Int, internalId: Long, originId: Long)
        fun onPageChanged(
            internalId: Long,
            originId: Long,
            feedPosition: Int,
            wasDragged: Boolean
        )

        fun canScroll(): Boolean
    }

    class FeedThreadViewHolder(
        val binding: FeedThreadItemViewBinding,
        val actions: FeedThreadActions,
        val isInteractive: Boolean,
        val orientation: Int,
        val isUserInputEnabled: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener currently on the pager, kept so the next bind can unregister it.
         */
        var pageChangeCallback: PageTrackingListener? = null
        /**
         * Scroll target set by the payload bind just before it posts PostponedUpdate with this
         * holder.
         */
        var pendingScroll: PendingScroll? = null
    }

    private val actions: FeedThreadActions = actions

    init {
        // Ids come from getItemId, so threads need distinct threadInternalId values for
        // RecyclerView to match holders across updates.
        setHasStableIds(true)
    }

    /**
     * Callers mutate this list directly and must notify the adapter, since getItemCount and
     * getItemId read it live.
     */
    val items = arrayListOf<FeedThreadUiModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.feed_thread_item_view, parent, false)
        val pager = ViewLookup.findChildViewById(R.id.feedHorizontalViewPager, view) as ViewPager2?
        if (pager == null) {
            val resourceName = view.resources.getResourceName(R.id.feedHorizontalViewPager)
            // Fails fast when the inflated layout lacks the pager, naming the missing id.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        val viewHolderBinding = FeedThreadItemViewBinding(view as ConstraintLayout, pager)
        return FeedThreadViewHolder(
            viewHolderBinding, actions, isInteractive, orientation, isUserInputEnabled
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FeedThreadViewHolder
        val item = items[position]
        val binding = vh.binding

        // Take the previous bind's callback off the pager first, so a reused holder doesn't keep
        // one from the thread it showed before.
        vh.pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }

        // Keeps up to two pages on each side of the current one built.
        binding.pager.offscreenPageLimit = 2

        // Orientation and user input are applied on the pager (it refreshes its accessibility).
        binding.pager.orientation = vh.orientation
        binding.pager.isUserInputEnabled = vh.isUserInputEnabled

        // A full bind always gets a fresh child adapter; the payload bind relies on finding this
        // one on the pager.
        val pageAdapter = FeedChildAdapter(vh.actions, vh.isInteractive)
        pageAdapter.listener = ChildPageListener(pageAdapter, vh, binding)
        pageAdapter.submitList(item.videos)

        // currentVideoPosition is treated as a feed id and converted here to a page index.
        val scrollPosition = pageAdapter.findPositionByFeedId(feedId = item.currentVideoPosition)
        binding.pager.adapter = pageAdapter
        // false jumps straight to the page without a smooth scroll.
        binding.pager.setCurrentItem(scrollPosition, false)

        // Only active threads get a tracking listener; an inactive one keeps none after the
        // unregister above.
        if (item.isActive) {
            val listener = PageTrackingListener(
                pageAdapter,
                vh,
                item.threadInternalId,
                item.threadOriginContentId
            )
            vh.pageChangeCallback = listener
            binding.pager.registerOnPageChangeCallback(listener)
        }

        // With no pages to show, readiness is reported straight from the bind.
        if (item.videos.isEmpty()) {
            vh.actions.onItemReady(
                feedPosition = item.currentVideoPosition,
                internalId = item.threadInternalId,
                originId = item.threadOriginContentId
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as FeedThreadViewHolder
        // Only the newest (last) payload is used, and only if it's a FeedThreadUiModel. Anything else
        // falls back to a full bind.
        if (payloads.isEmpty() || payloads.last() !is FeedThreadUiModel) {
            // The base implementation falls through to the full bind.
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val item = payloads.last() as FeedThreadUiModel
        val binding = vh.binding

        vh.pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }

        // The cast assumes a full bind already set a FeedChildAdapter on this pager.
        val pageAdapter = binding.pager.adapter as FeedChildAdapter
        if (item.isActive) {
            val listener = PageTrackingListener(
                pageAdapter,
                vh,
                item.threadInternalId,
                item.threadOriginContentId
            )
            vh.pageChangeCallback = listener
            binding.pager.registerOnPageChangeCallback(listener)
        }

        pageAdapter.submitList(item.videos)

        val targetFeedId = item.currentVideoPosition
        val scrollPosition = pageAdapter.findPositionByFeedId(targetFeedId)
        // Example: target found at page 3, so the jump is deferred via postponedUpdate; when not
        // found but pages exist, readiness is reported right away.
        if (scrollPosition >= 0) {
            vh.pendingScroll = PendingScroll(binding, scrollPosition)
            binding.pager.postponedUpdate(PostponedUpdate(vh))
        } else if (pageAdapter.itemCount > 0) {
            vh.actions.onItemReady(
                feedPosition = targetFeedId,
                internalId = item.threadInternalId,
                originId = item.threadOriginContentId
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Must match the stable-id setting in init.
     */
    override fun getItemId(position: Int) = items[position].threadInternalId
}
