/*
 * Shows a content feed for a single tag, set up from fragment arguments. onCreate injects
 * dependencies, hands the tag id and name to the view model and sends a screen-opened event to two
 * analytics channels. onViewCreated keeps the screen on. Back presses are handled by a callback
 * registered in each onResume, which closes the feed through whichever navigator matches where the
 * fragment is nested.
 */
package com.welvono.features.search.presentation.ui.tags

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.AnalyticsChannel
import com.welvono.app.BottomNavigator
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainNavigator
import com.welvono.app.SearchComponent
import com.welvono.app.SearchFilterHolder
import com.welvono.app.TagsFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class TagsFeedFragment : FeedFragment(), WakeLockDelegate<Any> {

    private val wakeLock = FragmentWakeLock()

    private var backCallback: OnBackPressedCallback? = null

    override fun initKeepScreenOn(model: Any) = wakeLock.initKeepScreenOn(model as Fragment)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bottomNavigator: BottomNavigator

    @Inject
    lateinit var mainNavigator: MainNavigator

    override val feedConfig: FeedType = FeedType.TAGS_FEED

    override val isHudEnabled = true

    private val tagsViewModel: TagsFeedViewModel by viewModels { viewModelFactory }

    override val viewModel: FeedViewModel
        get() = tagsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before tagsViewModel is first used below, since its factory comes
        // from injection.
        ComponentLocator.obtain(this, SearchComponent::class.java).injectTagsFeedFragment(this)

        // Throws NoSuchElementException when the "source" argument matches no ContentType2 value,
        // so callers must pass a known value.
        val source = SearchFilterHolder.ContentType2.values().first {
            it.value == requireArguments().getString("source", "")
        }

        tagsViewModel.apply {
            val tagId = requireArguments().getLong("tagId")
            val tagName = requireArguments().getString("tagName", "")
            // The tag id is stored as the view model's page offset.
            pageOffset = tagId
            selectedTag = tagName
            // One parameter list is shared by both tracking calls, so both channels receive the
            // same tag id and source type.
            val params = buildList<Pair<String, Any>> {
                add("tag_id" to tagId)
                add("source_type" to source.value)
            }
            // If analytics is null, the safe call skips tracking without failing.
            tagAnalytics.analytics?.track(AnalyticsChannel.APPMETRICA, Event("TAG", "screen_opened", params))
            tagAnalytics.analytics?.track(AnalyticsChannel.STREAM, Event("TAG", "screen_opened", params))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initKeepScreenOn(this)
    }

    override fun onFeedReady() =
        if (isNestedInTargetFragment()) bottomNavigator.navigateBack()
        else mainNavigator.navigateBack()

    override fun onResume() {
        super.onResume()

        // Removes the callback from the previous resume, so repeated resumes leave only one
        // callback registered.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays disabled while onFeedReady navigates, so a back dispatch
                // during that time skips it.
                isEnabled = false
                onFeedReady()
                isEnabled = true
            }
        }.also { backCallback = it })
    }
}
