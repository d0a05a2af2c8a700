/*
 * Shows a user's bookmarks as a list, either as a standalone screen with a toolbar and system-bar
 * padding or embedded in another screen without them. onCreateView reads the "standalone"
 * argument, and onViewCreated then injects dependencies, wires the buttons, observes the view
 * model's uiState and finally sends Initialize with the "userId" argument. Each state swaps
 * between the empty view and the list and refills a single adapter. Adapter callbacks go through
 * bookmarkListener, which turns each one into a BookmarksViewModel action.
 */
package com.welvono.features.profile.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BookmarkClickListener
import com.welvono.app.BookmarksViewModel
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentComponent
import com.welvono.app.ProfileBookmark
import com.welvono.app.ProfileBookmarksAdapter
import com.welvono.app.ProfileBookmarksBinding
import com.welvono.app.isNestedInTargetFragment
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject

class ProfileBookmarksFragment : Fragment() {

    private lateinit var binding: ProfileBookmarksBinding

    /**
     * Set in onCreateView and read again in onViewCreated, so it must be assigned before the view
     * is created.
     */
    private var standalone: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is only injected in onViewCreated, so the view model must not be touched before
     * that injection runs.
     */
    internal val viewModel: BookmarksViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileBookmarksBinding.inflate(inflater, container, false).apply {
            standalone = requireArguments().getBoolean("standalone")
            root.addSystemPadding(isTop = standalone, isBottom = standalone)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the first use of viewModel below, or viewModelFactory would still be
        // uninitialized.
        ComponentLocator.findComponent(this, FragmentComponent::class.java).inject(this)

        binding.toolbar.isVisible = standalone
        if (standalone) {
            binding.toolbar.setNavigationOnClickListener(BookmarkClickListener(this, 0))
        }

        binding.emptyFindButton.setOnClickListener(BookmarkClickListener(this, 1))

        // Null or empty data shows the empty view and hides the list. For example, an empty list
        // makes the empty view visible and the RecyclerView gone.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.bookmarksRedesignEmptyView.isVisible = state.uiModel.data.isNullOrEmpty()
            binding.bookmarksRecyclerView.isVisible = !state.uiModel.data.isNullOrEmpty()
            // The adapter is kept across states, so a page appended while scrolling keeps the
            // scroll position.
            val currentAdapter = binding.bookmarksRecyclerView.adapter as? ProfileBookmarksAdapter
            if (currentAdapter == null) {
                // The first state creates the adapter and seeds it with the current items.
                binding.bookmarksRecyclerView.adapter = ProfileBookmarksAdapter(bookmarkListener).apply { items.addAll(state.uiModel.data.orEmpty()) }
            } else {
                // Later states replace the whole item list, and notifyDataSetChanged redraws every
                // row.
                currentAdapter.items.clear()
                currentAdapter.items.addAll(state.uiModel.data.orEmpty())
                currentAdapter.notifyDataSetChanged()
            }
        }
        // Sent after the observer is registered. Bundle.getLong yields 0 when "userId" is absent.
        viewModel.doAction(BookmarksViewModel.Action.Initialize(requireArguments().getLong("userId")))
    }

    /**
     * Created with the fragment, but each callback reads viewModel only when it fires, after
     * injection has run.
     */
    private val bookmarkListener = object : ProfileBookmarksAdapter.BookmarksActions {
        override fun onUserClick(userId: Long) = viewModel.doAction(BookmarksViewModel.Action.OpenProfile(userId))

        override fun onPostClick(entity: ProfileBookmark) = viewModel.doAction(BookmarksViewModel.Action.OpenBookmarkFeed(entity))

        override fun onTagClick(tagId: Long, tagName: String) = viewModel.doAction(
            BookmarksViewModel.Action.OpenTag(
                tagId = tagId,
                hasTabHost = this@ProfileBookmarksFragment.isNestedInTargetFragment(),
                tagName = tagName
            )
        )

        override fun onPostLongClick(entity: ProfileBookmark) = viewModel.doAction(
            BookmarksViewModel.Action.OpenThread(
                entity = entity,
                hasTabHost = this@ProfileBookmarksFragment.isNestedInTargetFragment()
            )
        )

        override fun onDelete(item: ProfileBookmark) = viewModel.doAction(BookmarksViewModel.Action.Delete(item))

        // Only forward paging is supported: reaching the end sends Refresh, and the start does
        // nothing.
        override val onLoadPrevious: () -> Unit = {}

        override val onLoadNext: () -> Unit = { viewModel.doAction(BookmarksViewModel.Action.Refresh) }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
