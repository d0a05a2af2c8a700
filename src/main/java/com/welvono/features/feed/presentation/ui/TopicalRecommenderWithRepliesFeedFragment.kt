/*
 * Shows the main feed backed by a TopicalRecommenderWithRepliesFeedViewModel, built through an
 * injected factory. onCreate injects dependencies and then sends an Init action carrying the
 * configId argument, and onViewCreated turns on keep-screen-on through FragmentWakeLock. Each
 * onResume swaps in a fresh back-press callback. Both a back press and onFeedReady end in a Back
 * action that carries whether this fragment is nested in the target fragment.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import androidx.activity.OnBackPressedCallback
import com.welvono.app.TopicalRecommenderWithRepliesFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class TopicalRecommenderWithRepliesFeedFragment : FeedFragment(), WakeLockDelegate<Any> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val wakeLock = FragmentWakeLock()

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Created lazily on first access from viewModelFactory, so it must not be read before onCreate
     * has run injection, or the lateinit factory throws.
     */
    override val viewModel: TopicalRecommenderWithRepliesFeedViewModel by viewModels {
        viewModelFactory
    }

    override val feedConfig: FeedType = FeedType.MAIN_FEED

    fun getFeedViewModel(): FeedViewModel = viewModel

    /**
     * Casts its argument to Fragment, so passing anything else throws ClassCastException; this
     * class only passes itself.
     */
    override fun initKeepScreenOn(model: Any) = wakeLock.initKeepScreenOn(model as Fragment)

    override val isHudEnabled: Boolean = true

    fun isAutoPlayEnabled(): Boolean = true

    override fun onFeedReady() {
        viewModel.handleAction(TopicalRecommenderWithRepliesFeedViewModel.Back(isNestedInTargetFragment()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the viewModel read below, which needs
        // viewModelFactory set.
        ComponentLocator.get(this, FeedFragmentInjector::class.java).injectTopicalRecommenderWithRepliesFeedFragment(this)
        super.onCreate(savedInstanceState)

        val configId = requireArguments().getString("configId", "")
        viewModel.handleAction(TopicalRecommenderWithRepliesFeedViewModel.Init(configId ?: ""))
    }

    override fun onResume() {
        super.onResume()
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    onFeedReady()
                    isEnabled = true
                }
            }.also { backCallback = it }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKeepScreenOn(this)
    }
}
