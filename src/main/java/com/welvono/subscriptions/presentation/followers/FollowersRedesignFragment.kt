/*
 * Shows followers in a paged RecyclerView, or an empty-result text when the view model reports no
 * results, and routes row actions through FollowerActions. onCreateView builds the binding by hand
 * and throws if the list or the text is missing. onViewCreated locates and injects the
 * subscription component on its first run only, attaches the adapter, observes state, and then
 * sends Init to the view model. Refreshed states submit paging data in a coroutine tied to the
 * view lifecycle, Loaded states toggle visibility, and errors are logged. The companion lookup
 * finds a user's position in a list by id.
 */
package com.welvono.subscriptions.presentation.followers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.ListWithEmptyTextBinding
import com.welvono.app.Logger4
import com.welvono.app.R
import com.welvono.app.SubscriptionComponent
import com.welvono.app.UserListAdapter3
import com.welvono.app.UserShortDto
import com.welvono.app.ViewLookup
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FollowersRedesignFragment : Fragment() {

    companion object {
        /**
         * Returns the index of the first user whose id matches, or -1 if there is none; for ids
         * [5, 9, 9] and userId 9 the result is 1, and for userId 3 it is -1.
         */
        @JvmStatic
        fun indexOfSubscription(
            fragment: FollowersRedesignFragment,
            viewModelState: List<UserShortDto>,
            userId: Long
        ) = viewModelState.indexOfFirst { it.id == userId }
    }

    /**
     * Set in onViewCreated; while it is null, the submit coroutine does nothing.
     */
    internal var adapter: UserListAdapter3? = null
    private var pagingJob: Job? = null
    /**
     * Assigned once; the isInitialized check in onViewCreated keeps later view recreations from
     * locating and injecting again.
     */
    private lateinit var component: SubscriptionComponent

    /**
     * The factory is read lazily on first access, which is the observe call after injection.
     */
    internal val viewModel: FollowersViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreateView and read in onViewCreated and handleState, so it must not be
     * accessed before the view is created.
     */
    lateinit var binding: ListWithEmptyTextBinding

    override fun onAttach(context: Context) {
        Logger4.forest.tagAll("FollowersRedesignFragment")
        Logger4.forest.debug("onAttach")
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger4.forest.tagAll("FollowersRedesignFragment")
        Logger4.forest.debug("onCreateView")
        val view = inflater.inflate(
            R.layout.fragment_followers_redesign, container, false
        )
        // id tracks the view being looked up so the exception message names whichever one is
        // missing.
        var id = R.id.list
        val recyclerView = ViewLookup.findChildViewById(R.id.list, view) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.subscriptions_empty_search
            val emptyText = ViewLookup.findChildViewById(R.id.subscriptions_empty_search, view) as TextView?
            if (emptyText != null) {
                val layout = view as ConstraintLayout
                binding = ListWithEmptyTextBinding(layout, recyclerView, emptyText)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger4.forest.tagAll("FollowersRedesignFragment")
        Logger4.forest.debug("onViewCreated")
        // Only the first onViewCreated locates and injects; when the fragment outlives its view,
        // the next view reuses the component and the injected factory.
        if (!::component.isInitialized) {
            component = ComponentLocator.locate(this, SubscriptionComponent::class.java)
            component.inject(this)
        }

        fun handleState(state: FollowersViewModel.State) {
            when (state) {
                is FollowersViewModel.Error -> {
                    Logger4.forest.error(state.errorMessage)
                }
                is FollowersViewModel.Loaded -> {
                    val uiModel = state.uiModel
                    binding.apply {
                        // Only toggle the views when the empty state differs from what is shown
                        if ((uiModel.isNoResult == true) != (emptyText.visibility == View.INVISIBLE)) {
                            return
                        }
                        recyclerView.visibility =
                            if (uiModel.isNoResult == true) View.INVISIBLE else View.VISIBLE
                        emptyText.visibility =
                            if (uiModel.isNoResult == true) View.VISIBLE else View.INVISIBLE
                    }
                }
                is FollowersViewModel.Refreshed -> {
                    val uiModel = state.uiModel
                    // Refreshed states with no paging data are skipped, and the running job is
                    // left as it is.
                    uiModel.pagingData ?: return
                    // Cancelling first means only the newest data is submitted.
                    pagingJob?.cancel()
                    // Launching in the view's lifecycle scope ends the job when the view is
                    // destroyed.
                    pagingJob = viewLifecycleOwner.lifecycleScope
                        .launch {
                            adapter?.apply {
                                // Set before submitData so rows bound from the new data see it.
                                currentUserId = uiModel.currentUserId
                                submitData(uiModel.pagingData)
                            }
                        }
                }
            }
        }

        // Row interactions are handed to FollowerActions, which receives this fragment.
        adapter = UserListAdapter3(FollowerActions(this))
        binding.recyclerView.adapter = adapter

        viewModel.state.observe(
            viewLifecycleOwner,
            { handleState(it) })
        // Sent after the observer is attached, and sent again on every view creation.
        viewModel.doAction(FollowersViewModel.Init)
    }
}
