/*
 * Shows user search results as a list with a loading overlay, an empty placeholder and an error
 * toast. onCreateView inflates the layout and binds the required child views into
 * ListLoadingBinding, throwing if any view is absent. onViewCreated injects dependencies through
 * the located SearchComponent, then observes the view model's state and asks it to load users.
 * Each emitted state goes through render, which creates the list adapter when needed, toggles the
 * loading views and diffs the new users into the adapter. Injection must happen before viewModel
 * is first read, because the view model's factory is the injected field.
 */
package com.welvono.features.search.presentation.ui.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.DiffCallback
import com.welvono.app.ListLoadingBinding
import com.welvono.app.R
import com.welvono.app.SearchComponent
import com.welvono.app.UserListAdapter
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject

class SearchUsersFragment : Fragment() {

    /**
     * Set by injectSearchUsersFragment in onViewCreated. The lazy viewModel reads this field, so
     * touching viewModel earlier fails.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: SearchUsersViewModel by viewModels { viewModelFactory }

    /**
     * Survives view recreation, so injection runs only once per fragment instance.
     */
    private lateinit var searchComponent: SearchComponent

    private lateinit var binding: ListLoadingBinding
    /**
     * Built in render and rebuilt whenever the list view holds a different adapter.
     */
    private lateinit var searchUsersLocalAdapter: UserListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_search_users, container, false)
        // Looks up every required child view; the id of the first missing one is reported.
        var missingId = R.id.loadingView
        val loadingView = findViewByIdRecursive(R.id.loadingView, rootView)
        if (loadingView != null) {
            missingId = R.id.progressBar
            val progressBar = findViewByIdRecursive(R.id.progressBar, rootView) as CircularProgressIndicator?
            if (progressBar != null) {
                missingId = R.id.top30
                // top30 is only checked for presence and is not stored in the binding.
                if ((findViewByIdRecursive(R.id.top30, rootView) as Guideline?) != null) {
                    missingId = R.id.usersEmptyImageView
                    val usersEmptyImageView = findViewByIdRecursive(R.id.usersEmptyImageView, rootView) as ImageView?
                    if (usersEmptyImageView != null) {
                        missingId = R.id.usersEmptyTextView
                        val usersEmptyTextView = findViewByIdRecursive(R.id.usersEmptyTextView, rootView) as TextView?
                        if (usersEmptyTextView != null) {
                            missingId = R.id.usersRecyclerView
                            val usersRecyclerView = findViewByIdRecursive(R.id.usersRecyclerView, rootView) as RecyclerView?
                            if (usersRecyclerView != null) {
                                // This cast assumes the layout root is a ConstraintLayout. Any
                                // other root type throws ClassCastException instead of the
                                // missing-view error.
                                val layout = rootView as ConstraintLayout
                                binding = ListLoadingBinding(
                                    loadingView,
                                    usersEmptyImageView,
                                    usersEmptyTextView,
                                    layout,
                                    usersRecyclerView,
                                    progressBar
                                )
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!::searchComponent.isInitialized) {
            searchComponent = ComponentLocator.locate(this, SearchComponent::class.java)
            searchComponent.injectSearchUsersFragment(this)
        }

        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // subscribes afresh and the old view stops receiving states.
        viewModel.state.observe(viewLifecycleOwner, ::render)

        // Sent on every view creation, including when the fragment returns from the back stack.
        viewModel.doAction(SearchUsersViewModel.LoadUsers)
    }

    private fun render(uiState: SearchUsersViewModel.State) {
        // A recreated view has a RecyclerView with no adapter, so this check also rebuilds the
        // adapter after recreation, not only on the first render.
        if (!::searchUsersLocalAdapter.isInitialized || binding.listView.adapter != searchUsersLocalAdapter) {
            searchUsersLocalAdapter =
                UserListAdapter(SearchUserActionsAdapter(this), SearchUsersActions(this))
            // With no item animator, diff updates apply without change animations.
            binding.listView.itemAnimator = null
            binding.listView.adapter = searchUsersLocalAdapter
            binding.listView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Both loading views follow isLoading for every state, errors included.
        binding.overlayView.visibility = if (uiState.uiModel.isLoading) View.VISIBLE else View.GONE
        binding.progressView.visibility = if (uiState.uiModel.isLoading) View.VISIBLE else View.GONE

        when (uiState) {
            is SearchUsersViewModel.ContentState -> {
                val diffItems = searchUsersLocalAdapter
                val newItems = uiState.uiModel.users
                // The diff must run against the old list before that list is replaced. Running it
                // after the clear would compare the new list with itself and dispatch nothing. The
                // true flag turns on move detection.
                val diffResult =
                    DiffUtil.calculateDiff(DiffCallback(diffItems.items, newItems), true)
                diffItems.items.clear()
                diffItems.items.addAll(newItems)
                // Dispatching after the replacement means the adapter already reads the new items
                // when it is notified.
                diffResult.dispatchUpdatesTo(diffItems)

                // The placeholder appears only when the list is empty and no pages remain. An
                // empty list that may still paginate stays visible.
                if (searchUsersLocalAdapter.itemCount == 0 && uiState.uiModel.isPaginationEnd) {
                    binding.listView.visibility = View.GONE
                    binding.titleView.visibility = View.VISIBLE
                    binding.imageView.visibility = View.VISIBLE
                } else {
                    binding.listView.visibility = View.VISIBLE
                    binding.titleView.visibility = View.GONE
                    binding.imageView.visibility = View.GONE
                }
            }

            is SearchUsersViewModel.ErrorState -> {
                // An error leaves the list contents and visibility as they were, so only the toast
                // and the loading views change.
                Toast.makeText(requireContext(), uiState.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        const val defaultId = 0
    }
}
