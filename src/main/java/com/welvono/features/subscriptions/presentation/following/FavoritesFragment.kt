/*
 * Shows a vertical RecyclerView for this screen. onCreateView inflates the layout, checks its two
 * required children and stores them in binding. onViewCreated then injects the fields, attaches a
 * SubscriberListAdapter and observes the view model's state. The two callbacks must run in that
 * order, because onViewCreated reads binding. Injection must also come before the first read of
 * viewModel, since its factory is an injected field.
 */
package com.welvono.features.subscriptions.presentation.following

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.FavoriteToggleListener
import com.welvono.app.FavoritesBinding
import com.welvono.app.FavoritesStateObserver
import com.welvono.app.ProfileNavigator
import com.welvono.app.R
import com.welvono.app.SubscriberListAdapter
import com.welvono.app.SubscriptionComponent
import com.welvono.app.SubscriptionsInteractor
import com.welvono.app.ui3
import com.welvono.app.v6
import com.welvono.subscriptions.presentation.following.FollowingsViewModel
import javax.inject.Inject

/**
 * Holds the component that fills the injected fields; nothing is injected until onViewCreated
 * runs.
 */
class FavoritesFragment(
    private val subscriptionComponent: SubscriptionComponent
) : Fragment() {

    private lateinit var binding: FavoritesBinding
    private lateinit var adapter: SubscriberListAdapter

    /**
     * These three are set only by subscriptionComponent.inject, and reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var dispatcher: ProfileNavigator
    @Inject internal lateinit var interactor: SubscriptionsInteractor
    /**
     * The factory lambda runs on the first access of viewModel, which comes only after injection
     * in onViewCreated, so viewModelFactory is initialised by then.
     */
    private val viewModel: FollowingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        ui3.a.l("FavoritesFragment")
        ui3.a.a("onAttach")
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ui3.a.l("FavoritesFragment")
        ui3.a.a("onCreateView")
        val root = inflater.inflate(R.layout.fragment_favorites, container, false)
        // Bind the required child views; report the first one that is missing
        var missingId = R.id.list
        // A null result counts as missing; missingId is moved forward before each check, so on
        // failure it holds the id of the child that was absent.
        val list = v6.m(R.id.list, root) as RecyclerView?
        if (list != null) {
            missingId = R.id.subscriptions_empty_search
            val emptySearch = v6.m(R.id.subscriptions_empty_search, root) as TextView?
            if (emptySearch != null) {
                // The cast throws ClassCastException if the inflated root is not a
                // ConstraintLayout.
                val layout = root as ConstraintLayout
                binding = FavoritesBinding(layout, list, emptySearch)
                return layout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui3.a.l("FavoritesFragment")
        ui3.a.a("onViewCreated")
        // Must come before the viewModel read below, since the lazy delegate reads
        // viewModelFactory.
        subscriptionComponent.inject(this)
        adapter = SubscriberListAdapter(FavoriteToggleListener(this))
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime rather than the
        // fragment's, so they stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, FavoritesStateObserver(this))
    }
}
