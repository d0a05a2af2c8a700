package com.welvono.features.notifications.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welvono.app.ComponentLocator
import com.welvono.app.DeepLinkRouter
import com.welvono.app.FragmentFeedBinding
import com.welvono.app.MainNavigator
import com.welvono.app.NotificationActionListener
import com.welvono.app.NotificationAdapter
import com.welvono.app.NotificationComponent
import com.welvono.app.NotificationScrollListener
import com.welvono.app.NotificationViewModel
import com.welvono.app.NotificationsCountHandler
import com.welvono.app.OpenNotificationListener
import com.welvono.app.PagingDataHandler
import com.welvono.app.ProfileNavigator
import com.welvono.app.R
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NotificationFragment : Fragment() {

    @Inject
    lateinit var activityViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dispatcher: MainNavigator

    val viewModel: NotificationViewModel by viewModels { activityViewModelFactory }

    @Inject
    lateinit var notificationDeepLinkUseCase: DeepLinkRouter

    @Inject
    lateinit var profileNavigator: ProfileNavigator

    lateinit var binding: FragmentFeedBinding

    var hasLoaded = false

    var layoutManager: LinearLayoutManager? = null
    lateinit var notificationsAdapterLocal: NotificationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_activity, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.emptyViewGroup
        val emptyViewGroup = findViewByIdRecursive(R.id.emptyViewGroup, view) as Group?
        if (emptyViewGroup != null) {
            missingId = R.id.loadingView
            val loadingView = findViewByIdRecursive(R.id.loadingView, view)
            if (loadingView != null) {
                missingId = R.id.notificationsList
                val recyclerView = findViewByIdRecursive(R.id.notificationsList, view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.progressBar
                    val progressIndicator =
                        findViewByIdRecursive(R.id.progressBar, view) as CircularProgressIndicator?
                    if (progressIndicator != null) {
                        missingId = R.id.refresh
                        val refreshLayout = findViewByIdRecursive(R.id.refresh, view) as SwipeRefreshLayout?
                        if (refreshLayout != null) {
                            missingId = R.id.title
                            val emptyText = findViewByIdRecursive(R.id.title, view) as TextView?
                            if (emptyText != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val root = view as ConstraintLayout
                                binding = FragmentFeedBinding(
                                    root,
                                    emptyViewGroup,
                                    loadingView,
                                    recyclerView,
                                    progressIndicator,
                                    refreshLayout,
                                    emptyText,
                                )
                                root.addSystemPadding(isTop = true)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Gives the full resource name of the first missing child, so the exception names the view
        // that is absent from the layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        viewModel.lifecycleViewModelScope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ComponentLocator.findComponent(this, NotificationComponent::class.java).inject(this)

        // The started flag keeps load from running again when only the view is recreated and the
        // same view model is kept.
        viewModel.let { if (!it.started) it.ioScope.launch { it.load() } }

        notificationsAdapterLocal = NotificationAdapter(
            openListener = OpenNotificationListener(this),
            deepLinkHandler = notificationDeepLinkUseCase,
            actionListener = NotificationActionListener(this)
        )

        val rv = binding.recyclerView
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.layoutManager = layoutManager
        rv.adapter = notificationsAdapterLocal
        rv.itemAnimator = null
        rv.addOnScrollListener(NotificationScrollListener(this))

        viewModel.let { vm ->
            vm.notificationsPagingData.observe(viewLifecycleOwner, PagingDataHandler(this))
            vm.notificationsCountState.observe(viewLifecycleOwner, NotificationsCountHandler(vm, this))
        }

        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }

        viewModel.let { vm ->
            vm.viewModelScope.launch { vm.observe() }
            vm.viewModelScope.launch { vm.collectInit() }
            vm.viewModelScope.launch { vm.init() }
        }
    }

    fun markVisibleNotificationsAsSeen() {
        val items = notificationsAdapterLocal.items
        // Stays null until onViewCreated sets it, so calls before that do nothing.
        val lm = layoutManager ?: return
        val first = lm.findFirstCompletelyVisibleItemPosition()
        val last  = lm.findLastCompletelyVisibleItemPosition()
        // -1 means no item is fully visible. Because of last <= first, a single fully visible item
        // (first == last) is never marked.
        if (first == -1 || last == -1 || last <= first) return
        // Keeps subList in bounds when the layout reports positions past the adapter's current
        // items.
        if (last + 1 > items.size) return

        // Example: first = 2, last = 5 gives subList(2, 6), the four items at positions 2 to 5. An
        // isNew of null counts as already seen.
        val unread = items.subList(first, last + 1).filter { it.isNew == true }
        if (unread.isNotEmpty()) viewModel.let { it.ioScope.launch { it.submitNewNotificationsViewed(unread) } }
    }

    fun updateLoadingState(isLoading: Boolean) {
        binding.apply {
            // While loading, the loading views are shown and the empty text and refresh layout are
            // hidden. When loading ends, the reverse applies.
            loadingView.isVisible = isLoading
            progressIndicator.isVisible = isLoading
            emptyText.isVisible = !isLoading
            refreshLayout.isVisible = !isLoading
        }
    }

    fun updateEmptyState(isEmpty: Boolean) {
        binding.apply {
            // The empty group and the list are never shown together.
            emptyViewGroup.isVisible = isEmpty
            recyclerView.isVisible = !isEmpty
        }
    }
}
