/*
 * Shows the main feed inside FeedFragment, using a view model scoped to the hosting activity so
 * its state outlives this fragment. Injection in onCreate must happen before feedViewModel is
 * first read, because the lazy activityViewModels factory lambda reads the lateinit
 * viewModelFactory. On first creation, the contentId argument is copied into the view model. Once
 * the view exists, keeping the screen on is delegated to FragmentWakeLock.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainFeedViewModel
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class MainFeedFragment : FeedFragment(), WakeLockDelegate<Fragment> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the hosting activity
    private val feedViewModel: MainFeedViewModel by activityViewModels { viewModelFactory }

    private val wakeLock = FragmentWakeLock()
    private val feedType = FeedType.MAIN_FEED

    override fun initKeepScreenOn(model: Fragment) {
        wakeLock.initKeepScreenOn(model)
    }

    override val viewModel: FeedViewModel get() = feedViewModel

    override val feedConfig: FeedType get() = feedType

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before any read of feedViewModel; otherwise the factory lambda touches the
        // unset lateinit field and throws UninitializedPropertyAccessException.
        ComponentLocator.find(this, FeedFragmentInjector::class.java)
            .injectMainFeedFragment(this)
        super.onCreate(savedInstanceState)
        // The arguments are applied on first creation only: a recreated fragment keeps the state
        // that the activity-shared view model already holds.
        arguments?.takeIf { savedInstanceState == null }?.let { bundle ->
            val contentId = bundle.getLong("contentId")
            val pushType = bundle.getString("pushType")
            val notificationType = bundle.getString("notificationType")

            val model = feedViewModel
            // getLong returns 0 for a missing key, so 0 is stored when no contentId was passed.
            model.pendingRefreshDelay = contentId
            // Only a positive id, e.g. 42, replaces the state with an empty Loaded model (no
            // items, position 0); 0 keeps the current state.
            if (contentId > 0) {
                model.uiState.value = FeedViewModel.Loaded(FeedViewModel.UiModel(null, emptyList(), 0, false))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the view already exists when the wake lock is set up.
        initKeepScreenOn(this)
    }

}
