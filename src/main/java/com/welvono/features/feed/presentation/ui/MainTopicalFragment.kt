/*
 * Shows a scrollable topical feed whose data and actions come from MainTopicalViewModel. Every
 * adapter callback and each swipe-to-refresh gesture becomes a doAction call, while the fragment
 * observes uiState to refill the adapter and observes effects to scroll back to the top. The view
 * binding is assembled by hand in onCreateView and must exist before onViewCreated wires up the
 * listeners and observers. The fling, child-attach and scroll listeners share the isScrollIdle
 * flag. Preview events for FeedItemViewHolder2 and VideoItemViewHolder rows are sent either as
 * rows attach while the list is at rest, or for every visible row once scrolling settles.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedItemHolder
import com.welvono.app.FeedType
import com.welvono.app.FeedItemViewHolder2
import com.welvono.app.MainTopicalViewModel
import com.welvono.app.MainTopicalViewModel.UiState
import com.welvono.app.MainTopicalViewModel.Effect
import com.welvono.app.R
import com.welvono.app.MainTopicalAdapter
import com.welvono.app.TopicalBinding
import com.welvono.app.VideoItemViewHolder
import com.welvono.platform.uikit.SmoothScrollLayoutManager
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject

class MainTopicalFragment : Fragment() {
    private val viewModel: MainTopicalViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Starts true so rows attached on the first layout report a preview; FlingListener clears it
     * and ScrollListener sets it again once the list reaches SCROLL_STATE_IDLE.
     */
    private var isScrollIdle = true

    /**
     * Each adapter callback is translated into exactly one view-model action; the fragment does no
     * navigation itself.
     */
    private val sectionActions = object : MainTopicalAdapter.ItemActions {
        override fun onItemClicked(tagId: Long, tagName: String) {
            viewModel.doAction(MainTopicalViewModel.OpenHashTag(tagId, tagName))
        }

        override fun onItemSelected(
            id: Long?,
            title: String?,
            staticIds: List<Long>,
        ) {
            // A plain section selection passes null for position and contentId, whereas
            // onItemUpdated fills both in.
            viewModel.doAction(
                MainTopicalViewModel.OpenSectionsFeed(
                    id,
                    title,
                    null,
                    staticIds,
                    null,
                )
            )
        }

        // Despite the callback name, this opens the profile of userId and removes nothing.
        override fun onItemDeleted(userId: Long) {
            viewModel.doAction(MainTopicalViewModel.OpenProfile(userId))
        }

        override fun onItemMoved(
            position: Int,
            id: Long,
        ) {
            viewModel.doAction(
                MainTopicalViewModel.OpenFeed(
                    position = position,
                    contentId = id,
                )
            )
        }

        override fun onItemUpdated(
            id: Long?,
            title: String?,
            position: Int,
            staticIds: List<Long>,
            contentId: Long,
        ) {
            viewModel.doAction(
                MainTopicalViewModel.OpenSectionsFeed(
                    id,
                    title,
                    position,
                    staticIds,
                    contentId,
                )
            )
        }

        // Loading earlier pages does nothing; only onLoadNext asks the view model for more with
        // LoadFeed.
        override val onLoadPrevious: () -> Unit = {}

        override val onLoadNext: () -> Unit = {
            viewModel.doAction(MainTopicalViewModel.LoadFeed)
        }

        override fun onFeedClick() {
            viewModel.doAction(MainTopicalViewModel.OpenFeed(0))
        }
    }

    lateinit var binding: TopicalBinding

    /**
     * Status bar height in pixels, read from the decor view's current root insets. It is 0 when no
     * insets are available yet and on API levels below 29, so the top margin then falls back to
     * the 64dp offset alone.
     */
    private val topInset: Int
        get() {
            val rootInsets = requireActivity().window.decorView.rootWindowInsets ?: return 0
            val insets = WindowInsetsCompat.toWindowInsetsCompat(
                rootInsets,
                null
            )
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            } else {
                0
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before viewModel is first read, because
        // the viewModels delegate reads the lateinit viewModelFactory, which would throw if it
        // were still unset.
        ComponentLocator.findComponent(this, FeedFragmentInjector::class.java).injectMainTopicalFragment(this)

        super.onCreate(savedInstanceState)

        // Sent from onCreate, so it does not repeat when only the view is recreated; onViewCreated
        // sends RefreshFeed for that case.
        viewModel.doAction(MainTopicalViewModel.Initialize(false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_topical, container, false)
        // missingId always names the lookup in progress, so the exception reports the first absent
        // view; lookups run in the order progressBar, topicalRecyclerView, topicalRefresh.
        var missingId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
        if (progressBar != null) {
            missingId = R.id.topicalRecyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.topicalRecyclerView)
            if (recyclerView != null) {
                missingId = R.id.topicalRefresh
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.topicalRefresh)
                if (refreshLayout != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root type throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = TopicalBinding(root, progressBar, recyclerView, refreshLayout)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.doAction(MainTopicalViewModel.RefreshFeed)

        val binding = this.binding

        // Keep the refresh layout below the status bar plus a fixed 64dp offset
        val refreshLayout: View = binding.topicalRefresh
        (refreshLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            topInset + 64.dp(requireContext())
        // Needed so the changed top margin takes effect on the next layout pass.
        refreshLayout.requestLayout()

        binding.topicalRecyclerView.layoutManager = SmoothScrollLayoutManager(requireContext())
        // Returning false from onFling keeps RecyclerView's default fling; the listener only marks
        // the list as moving.
        binding.topicalRecyclerView.onFlingListener = FlingListener()
        binding.topicalRecyclerView.addOnChildAttachStateChangeListener(ChildAttachListener())
        binding.topicalRecyclerView.addOnScrollListener(ScrollListener())

        binding.topicalRefresh.setOnRefreshListener {
            // The swipe spinner is hidden at once; loading is shown by progressBar, which
            // handleUiState drives instead.
            binding.topicalRefresh.isRefreshing = false
            viewModel.doAction(MainTopicalViewModel.RefreshFeed)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { handleUiState(it) }
        viewModel.effects.observe(viewLifecycleOwner) { handleUiEvent(it) }
    }

    private fun handleUiState(type: UiState) {
        // Null items means nothing has loaded yet, so the progress bar shows; an empty list hides
        // the bar and leaves the adapter empty.
        binding.progressBar.isVisible = type.uiModel.items == null

        // The adapter is created once per view on the first state, so later states only swap its
        // contents rather than replacing the adapter.
        if (binding.topicalRecyclerView.adapter == null) {
            binding.topicalRecyclerView.adapter = MainTopicalAdapter(sectionActions)
        }
        val adapter = binding.topicalRecyclerView.adapter as? MainTopicalAdapter
        // Every state replaces the whole list and rebinds all rows; null items become an empty
        // list.
        adapter?.items?.run { clear(); addAll(type.uiModel.items.orEmpty()) }
        adapter?.notifyDataSetChanged()
    }

    private fun handleUiEvent(type: Effect?) {
        when (type) {
            // Only ScrollToTop is handled here; other effects and null are ignored.
            MainTopicalViewModel.ScrollToTop -> {
                binding.topicalRecyclerView.scrollToPosition(0)
            }

            else -> {}
        }
    }

    /**
     * Only the two feed holder types are reported, and both are cast to FeedItemHolder for their
     * content and user fields. The tracking name is always MAIN_FEED's, whatever the section.
     */
    private fun sendItemEvent(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is FeedItemViewHolder2 ||
            viewHolder is VideoItemViewHolder
        ) {
            val item = viewHolder as FeedItemHolder
            viewModel.doAction(
                MainTopicalViewModel.OpenFeedPreview(
                    item.contentId,
                    FeedType.MAIN_FEED.trackingName,
                    item.userId,
                    item.nickname,
                )
            )
        }
    }

    private inner class FlingListener : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            isScrollIdle = false
            return false
        }
    }

    private inner class ChildAttachListener :
        RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // While a fling is running, rows attach in quick succession and are skipped;
            // ScrollListener reports whatever is still visible once the list stops.
            if (!isScrollIdle) return

            sendItemEvent(binding.topicalRecyclerView.getChildViewHolder(view))
        }

        override fun onChildViewDetachedFromWindow(view: View) = Unit
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // On settling, every visible position is swept. For example, with rows 3 to 6 on
            // screen, positions 3, 4, 5 and 6 each go to sendItemEvent if a holder exists for
            // them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast relies on the SmoothScrollLayoutManager set in onViewCreated being a
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                for (index in first..last) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(index) ?: continue

                    sendItemEvent(viewHolder)
                }

                // The flag is set only after the sweep, so rows attaching from now on are reported
                // individually again.
                isScrollIdle = true
            }
        }
    }
}
