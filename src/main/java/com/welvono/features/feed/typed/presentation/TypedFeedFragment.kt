/*
 * Hosts a typed feed screen that reads its arguments in onCreate and hands them to the view model
 * as one HandleArgs action. Back presses are caught by a callback registered on each resume, which
 * calls onFeedReady and so sends a Back action saying whether the fragment is nested in the target
 * fragment. The screen is kept on through the wake lock delegate once the view exists.
 */
package com.welvono.features.feed.typed.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector2
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.TypedFeedStaticData
import com.welvono.app.TypedFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class TypedFeedFragment : FeedFragment(), WakeLockDelegate<Fragment> by FragmentWakeLock() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override val viewModel: TypedFeedViewModel by viewModels(factoryProducer = { viewModelFactory })
    override val feedConfig: FeedType = FeedType.TYPED_FEED
    override val keepScreenOn: Boolean = true

    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before the view model is first touched below, because the lazy
        // viewModels delegate reads viewModelFactory on first access.
        ComponentLocator.find(this, FeedFragmentInjector2::class.java)
            .injectTypedFeed(this)
        super.onCreate(savedInstanceState)

        val typedFeedId = requireArguments().getString("feedType")
        val initPosition = requireArguments().getInt("position")
        // This falls back to an empty list when the argument is absent or is not a
        // TypedFeedStaticData; a missing position or contentId reads as 0.
        val staticDataIds = (requireArguments().getParcelable<Parcelable>("typedFeedStaticData") as? TypedFeedStaticData)?.staticDataIds.orEmpty()
        val actionId = requireArguments().getLong("contentId")

        viewModel.handleAction(
            TypedFeedViewModel.HandleArgs(
                feedTypeId = typedFeedId ?: error("Empty feedTypeId"),
                initPosition = initPosition,
                staticDataIds = staticDataIds,
                contentId = actionId
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKeepScreenOn(model = this)
    }

    override fun onFeedReady() {
        val nestedInTarget = isNestedInTargetFragment()
        viewModel.handleAction(TypedFeedViewModel.Back(hasTabHost = nestedInTarget))
    }

    override fun onResume() {
        super.onResume()

        // Removing the previous callback keeps repeated resumes from stacking duplicate callbacks
        // on the dispatcher.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is disabled during the call so that a back press dispatched while
                // onFeedReady runs is not routed into this callback again.
                isEnabled = false
                this@TypedFeedFragment.onFeedReady()
                isEnabled = true
            }
        }.also { backCallback = it })
    }

    fun getFeedViewModel(): FeedViewModel = viewModel
}
