/*
 * Inflates a paged search-results list, lazily injects its view model factory and renders view
 * model states into a RecyclerView. onCreateView builds the binding by hand, then onViewCreated
 * injects dependencies, subscribes to the state stream and requests a refresh. render picks a list
 * or grid layout the first time content loads, and then feeds each new paging flow into the
 * adapter. Two inner listener classes turn item taps into view model actions. Injection must
 * finish before viewModel is first read, because its factory is a lateinit field.
 */
package com.welvono.features.search.presentation.ui.threads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.welvono.app.ComponentLocator
import com.welvono.app.LoadStateListener
import com.welvono.app.LoadingListBinding
import com.welvono.app.OldFeedListener
import com.welvono.app.R
import com.welvono.app.SearchComponent
import com.welvono.app.SearchGridAdapter
import com.welvono.app.ThreadsShortEntity
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.ErrorState
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.LoadedState
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.OpenHashTag
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.OpenOldFeed
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.OpenProfile
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.OpenSingleFeed
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel.RefreshFeedAction
import com.welvono.platform.uikit.R as uikit_R
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.recycler.decorator.GridSpacingItemDecoration
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchThreadsFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: LoadingListBinding

    /**
     * Kept on the fragment instance, so when only the view is recreated the check in onViewCreated
     * skips a second injection.
     */
    private lateinit var searchComponent: SearchComponent

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy: the factory lambda runs on first access, which happens in onViewCreated after
     * injection.
     */
    private val viewModel: SearchThreadsViewModel by viewModels { viewModelFactory }
    /**
     * Null until the first LoadedState; its concrete type depends on the layout flag in that
     * state.
     */
    private var adapter: PagingDataAdapter<ThreadsShortEntity, *>? = null
    /**
     * The collection of the current paging flow, kept so that a newer LoadedState can cancel it.
     */
    private var renderJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_threads, container, false)

        // Every child view is required; the first one that is missing is reported by its ID
        var missingId = R.id.loadingView
        // missingId is advanced before each lookup, so a failure names that view. For example, if
        // the loading view and progress bar exist but top30 does not, the exception reports
        // R.id.top30.
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loadingView)
        if (loadingView != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.top30
                // The guideline is only checked for presence and is not passed to the binding.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.top30) != null) {
                    missingId = R.id.usersEmptyImageView
                    val emptyImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.usersEmptyImageView)
                    if (emptyImageView != null) {
                        missingId = R.id.usersEmptyTextView
                        val emptyTextView = ViewBindings.findChildViewById<TextView>(view, R.id.usersEmptyTextView)
                        if (emptyTextView != null) {
                            missingId = R.id.usersRecyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.usersRecyclerView)
                            if (recyclerView != null) {
                                // Assumes the layout root is a ConstraintLayout; any other root
                                // type throws ClassCastException here.
                                val rootLayout = view as ConstraintLayout
                                binding = LoadingListBinding(
                                    loadingView,
                                    emptyImageView,
                                    emptyTextView,
                                    rootLayout,
                                    recyclerView,
                                    progressBar
                                )
                                return rootLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::searchComponent.isInitialized) {
            searchComponent = ComponentLocator.locate(this, SearchComponent::class.java)
            searchComponent.injectSearchThreadsFragment(this)
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with a
        // new observer on the next view.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, ::render)
        // A refresh is requested every time a view is created, not once per fragment.
        viewModel.doAction(RefreshFeedAction)
    }

    private fun render(state: SearchThreadsViewModel.UiState) {
        when (state) {
            is LoadedState -> {
                val isListLayout = state.uiModel.isSearchRedesignEnabled

                // Setup runs once per RecyclerView. Later LoadedStates reuse the adapter and
                // layout even if the flag changes, while a recreated view starts without an
                // adapter and repeats setup.
                if (binding.recyclerView.adapter == null) {
                    if (isListLayout) {
                        adapter = SearchThreadsAdapter(SearchResultListener())

                        val dividerDecoration = DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                        )
                        // If the drawable cannot be loaded, the decoration keeps its default
                        // divider.
                        ContextCompat.getDrawable(
                            requireContext(),
                            uikit_R.drawable.bg_list_divider
                        )?.let { dividerDecoration.setDrawable(it) }
                        binding.recyclerView.addItemDecoration(dividerDecoration)

                        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    } else {
                        adapter = SearchGridAdapter(SearchQueryListener())

                        // Two columns with 8dp spacing; this span count must match the
                        // GridLayoutManager's span count of 2.
                        binding.recyclerView.addItemDecoration(
                            GridSpacingItemDecoration(2, 8.dp(requireContext()), true)
                        )
                        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                    }

                    // Registered before the adapter is attached to the RecyclerView.
                    adapter?.addLoadStateListener(LoadStateListener(this, binding))

                    binding.recyclerView.adapter = adapter
                }

                // Cancelling first keeps two paging flows from submitting into the same adapter.
                // collectLatest also abandons an in-flight submitData when a newer PagingData
                // arrives.
                renderJob?.cancel()
                renderJob = viewLifecycleOwner.lifecycleScope.launch {
                    // A null pagingFlow launches a job that does nothing, so the adapter keeps its
                    // current items.
                    state.uiModel.pagingFlow?.collectLatest { adapter?.submitData(it) }
                }
            }

            is ErrorState -> {
                // A long toast is shown for each ErrorState delivered; the list is left as it is.
                Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            }

            else -> {}
        }
    }

    /**
     * Grid items report a query and position, which are forwarded unchanged as OpenOldFeed.
     */
    private inner class SearchQueryListener : OldFeedListener {
        override fun onOldFeedOpened(searchQuery: String, position: Int) {
            viewModel.doAction(OpenOldFeed(searchQuery, position))
        }
    }

    /**
     * Each list-item callback forwards its arguments as exactly one view model action: taps become
     * OpenProfile, edits OpenHashTag and tag clicks OpenSingleFeed.
     */
    private inner class SearchResultListener : SearchThreadsAdapter.ThreadItemActions {
        override fun onItemTapped(id: Long) {
            viewModel.doAction(OpenProfile(id))
        }

        override fun onItemEdited(id: Long, tagName: String) {
            viewModel.doAction(OpenHashTag(id, tagName))
        }

        override fun onTagClicked(entity: ThreadsShortEntity) {
            viewModel.doAction(OpenSingleFeed(entity))
        }
    }
}
