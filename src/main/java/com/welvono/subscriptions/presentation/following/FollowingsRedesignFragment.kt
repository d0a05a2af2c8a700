/*
 * Shows the followings list, driving a UserListAdapter3 from FollowingsViewModel state after
 * getting its dependencies from a SubscriptionComponent. Loading states carry paging data that is
 * submitted to the adapter. Loaded states switch between the list and an empty-state text, and
 * error states are logged. Init is sent once the observer is registered.
 */
package com.welvono.subscriptions.presentation.following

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
import com.welvono.app.Logger
import com.welvono.app.R
import com.welvono.app.RecyclerLayoutBinding2
import com.welvono.app.SubscriptionComponent
import com.welvono.app.UserListAdapter3
import com.welvono.app.UserShortDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FollowingsRedesignFragment : Fragment() {
    /**
     * Set by component.inject in onViewCreated; it must be assigned before viewModel is first
     * read, because the viewModels lazy calls this factory on first access.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModelLazy =
        viewModels<FollowingsViewModel> { viewModelFactory }
    private lateinit var binding: RecyclerLayoutBinding2
    /**
     * Created anew in each onViewCreated and read by FollowingActions to patch rows; null until a
     * view has been created.
     */
    internal var adapter: UserListAdapter3? = null
    /**
     * Holds the running submitData coroutine so a newer Loading state can cancel it.
     */
    private var pagingJob: Job? = null
    private lateinit var component: SubscriptionComponent
    internal val viewModel: FollowingsViewModel
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        Logger.forest.tagAll("FollowingsRedesignFragment")
        Logger.forest.debug("onAttach")
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.forest.tagAll("FollowingsRedesignFragment")
        Logger.forest.debug("onCreateView")
        val root = inflater.inflate(R.layout.fragment_favorites_redesign, container, false)
        // Tracks which lookup failed so the exception names it; for example, if the list exists
        // but subscriptions_empty_search does not, the message names subscriptions_empty_search.
        var missingId = R.id.list
        val recyclerView: RecyclerView? = root.findViewById<RecyclerView>(R.id.list)
        if (recyclerView != null) {
            missingId = R.id.subscriptions_empty_search
            val emptyTextView: TextView? = root.findViewById<TextView>(R.id.subscriptions_empty_search)
            if (emptyTextView != null) {
                val layout = root as ConstraintLayout
                binding = RecyclerLayoutBinding2(layout, recyclerView, emptyTextView)
                return layout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.forest.tagAll("FollowingsRedesignFragment")
        Logger.forest.debug("onViewCreated")
        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // so injection happens only once.
        if (!::component.isInitialized) {
            component = ComponentLocator.locate(this, SubscriptionComponent::class.java)
            component.inject(this)
        }
        val currentBinding = binding
        adapter = UserListAdapter3(FollowingActions(this))
        currentBinding.recyclerView.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FollowingsViewModel.ErrorState -> {
                    Logger.forest.error(state.errorMessage)
                }
                is FollowingsViewModel.Loaded -> {
                    val isNoResult = state.uiModel.isNoResult == true
                    // Only switch views when the empty state differs from what is shown
                    if (isNoResult == (binding.titleView.visibility == View.INVISIBLE)) {
                        binding.recyclerView.visibility = if (isNoResult) View.INVISIBLE else View.VISIBLE
                        binding.titleView.visibility = if (isNoResult) View.VISIBLE else View.INVISIBLE
                    }
                }
                is FollowingsViewModel.Loading -> {
                    val uiModel = state.uiModel
                    val pagingData = uiModel.pagingData
                    if (pagingData != null) {
                        // Cancels the previous submission first, so an older paging stream stops
                        // feeding the adapter.
                        pagingJob?.cancel()
                        // Tied to the view's lifecycleScope, so the job also ends when the view
                        // is destroyed.
                        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                            // currentUserId is set before submitData, which suspends while the
                            // paging stream is collected.
                            adapter?.currentUserId = uiModel.currentUserId
                            adapter?.submitData(pagingData)
                        }
                    }
                }
            }
        }
        // Sent after the observer is attached, so states produced by Init reach the screen.
        viewModel.doAction(FollowingsViewModel.Init)
    }

    internal companion object {
        /**
         * Linear scan returning the index of the first item with the given id, or -1 when none
         * matches.
         */
        fun findPositionById(fragment: FollowingsRedesignFragment, list: List<UserShortDto>, id: Long): Int {
            for ((index, user) in list.withIndex()) {
                if (user.id == id) {
                    return index
                }
            }
            return -1
        }
    }
}
