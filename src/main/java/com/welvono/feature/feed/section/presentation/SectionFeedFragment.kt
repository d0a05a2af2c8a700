/*
 * Shows a section feed on top of FeedFragment. onCreate injects the factory, reads the arguments
 * once and passes them to SectionFeedViewModel as a HandleArgs action. Each back press becomes a
 * Back action carrying whether the fragment is embedded. Keeping the screen on is delegated to
 * FragmentWakeLock once the view exists.
 */
package com.welvono.feature.feed.section.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.activity.OnBackPressedCallback
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.FragmentExtensions
import com.welvono.app.SectionFeedComponent
import com.welvono.app.SectionFeedViewModel
import com.welvono.app.TypedFeedStaticData
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class SectionFeedFragment : FeedFragment(), WakeLockDelegate<Fragment> {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val wakeLock: FragmentWakeLock = FragmentWakeLock()

    /**
     * Holds the current back callback so onResume can remove it before adding a new one, which
     * stops callbacks from piling up over repeated resumes.
     */
    private var backHandler: OnBackPressedCallback? = null

    override val isHudEnabled: Boolean = true

    override val feedConfig: FeedType = FeedType.SECTION_FEED

    override fun initKeepScreenOn(model: Fragment) {
        wakeLock.initKeepScreenOn(model)
    }

    /**
     * Created lazily through the injected factory and first read in onCreate after injection.
     */
    private val sectionViewModel: SectionFeedViewModel by viewModels { viewModelFactory }

    /**
     * Gives the base class the same instance that this fragment drives.
     */
    override val viewModel: FeedViewModel get() = sectionViewModel

    override fun onFeedReady() {
        sectionViewModel.handleAction(
            SectionFeedViewModel.Action.Back(
                FragmentExtensions.isEmbedded(this)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so viewModelFactory is set before sectionViewModel is first
        // read below.
        ComponentLocator.findComponent(this, SectionFeedComponent::class.java).inject(this)
        super.onCreate(savedInstanceState)
        // Missing long or int arguments read as 0, so an absent sectionId gives 0.
        val sectionId = requireArguments().getLong("sectionId")
        val position = requireArguments().getInt("position")
        // A missing or differently typed parcelable becomes null, which leaves staticDataIds as an
        // empty list.
        val staticData = requireArguments().getParcelable<Parcelable>("typedFeedStaticData") as? TypedFeedStaticData
        val contentId = requireArguments().getLong("contentId")
        with(sectionViewModel) {
            handleAction(
                SectionFeedViewModel.Action.HandleArgs(
                    sectionId = sectionId,
                    contentId = contentId,
                    initPosition = position,
                    staticDataIds = staticData?.staticDataIds ?: emptyList()
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        backHandler?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is disabled while the Back action is sent and enabled again
                    // afterwards.
                    isEnabled = false
                    onFeedReady()
                    isEnabled = true
                }
            }.also { backHandler = it }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handing the fragment to the wake-lock delegate once the view exists.
        initKeepScreenOn(this)
    }
}
