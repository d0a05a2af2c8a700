/*
 * Implements many unrelated listener and callback interfaces in one class: each override casts
 * target to the type it expects, and where one method serves several targets, action chooses the
 * branch. A caller must pair target with an action that matches the callback that will fire, since
 * a mismatch shows up only as a ClassCastException at call time. Tab selection and onRefresh carry
 * app logic for fragments, while most other overrides forward target and their arguments to a
 * library helper.
 */
package com.welvono.app

import android.graphics.Canvas
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFd1bSDK
import com.appsflyer.internal.AFd1dSDK
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.modules.feed.core.ui.FeedFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.util.concurrent.CountDownLatch

/**
 * Общая реализация колбэков: [action] выбирает, какое поведение выполняется для [target].
 */
class SwitchCallback(
    val target: Any,
    val action: Int
) : ActionCallback, AFd1bSDK, NavigationBarView.OnItemSelectedListener, InsetsListener, SwipeRefreshLayout.OnRefreshListener, EventSource.Listener, SynchronizationGuard.CriticalSection<Any?>, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, ViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<CrashlyticsNativeComponent>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Dispatcher.Handler {
    /**
     * Returns whether the bar should show the item as selected: feed and search always return
     * true, profile and activity launch their tab action with isGuest and return false for guests,
     * and any other item returns false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment = target as TabsFragment
        val itemId = item.itemId
        if (itemId != R.id.feed) {
            val isGuest: Boolean
            if (itemId == R.id.profile) {
                isGuest = fragment.userLocalDataSource.isGuest()
                CoroutineBuilders.launch(LifecycleScopes.lifecycleScope(fragment.viewLifecycleOwner), null, 0, ProfileTabAction(fragment, null, isGuest), 3)
            } else {
                if (itemId == R.id.search) {
                    fragment.selectedTabId = R.id.search
                    fragment.bottomTabNavigator.showSearch()
                    return true
                }
                if (itemId != R.id.activity) {
                    return false
                }
                isGuest = fragment.userLocalDataSource.isGuest()
                CoroutineBuilders.launch(LifecycleScopes.lifecycleScope(fragment.viewLifecycleOwner), null, 0, ActivityTabAction(fragment, null, isGuest), 3)
            }
            return !isGuest
        }
        fragment.selectedTabId = R.id.feed
        // With arguments null every value below is null; with arguments present but a key missing,
        // getLong returns 0 and getString returns null.
        val contentId = fragment.arguments?.getLong("contentId", 0L)
        val feedType = fragment.arguments?.getString("feedType")
        val pushType = fragment.arguments?.getString("pushType")
        val notificationType = fragment.arguments?.getString("notificationType")
        val commentId = fragment.arguments?.getLong("commentId")
        val replyId = fragment.arguments?.getLong("replyId")
        val logger = AppLog.instance
        logger.tag("deeplinks")
        logger.log("TabsFragment commentId = $commentId")
        fragment.bottomTabNavigator.showFeed(contentId, feedType, pushType, notificationType, commentId, replyId, FeedTabCallback(fragment))
        // Replacing arguments with Bundle.EMPTY after showFeed passes the deep-link values once;
        // reselecting feed later reads 0 for the longs and null for the strings.
        fragment.arguments = Bundle.EMPTY
        return true
    }
    override fun onRefresh() {
        // Action 6 means a NotificationFragment and 7 a ProfileFragment; any other value is cast
        // to FeedFragment.
        when (action) {
            6 -> {
                val fragment = target as NotificationFragment
                fragment.viewModel.isRefreshing = true
                val viewModel = fragment.viewModel
                CoroutineBuilders.launch(LifecycleScopes.viewModelScope(viewModel), null, 0, NotificationRefreshAction(viewModel, null), 3)
                // The spinner is hidden as soon as the coroutine is launched, not when it
                // finishes; the view model's isRefreshing was set before launching.
                fragment.binding.swipeRefresh.setRefreshing(false)
            }
            7 -> {
                val fragment = target as ProfileFragment
                fragment.isRefreshing = true
                // Refresh is dispatched before Reload, after the fragment's isRefreshing flag is
                // set.
                fragment.viewModel.doAction(ProfileViewModel.Action.Refresh)
                fragment.viewModel.doAction(ProfileViewModel.Action.Reload)
            }
            else -> {
                val fragment = target as FeedFragment
                fragment.viewModel.onAction(FeedAction.Refresh)
            }
        }
    }
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // Delegates to the factory's static helper, passing the target factory and the track
        // selection definition.
        return RandomTrackSelection.Factory.a((target as RandomTrackSelection.Factory), definition)
    }
    override fun execute(): Any? {
        // Runs as the SynchronizationGuard critical section: 10 loads client metrics, 11 cleans up
        // the event store, 12 goes to Uploader.i, and any other action goes to WorkInitializer.a.
        return when (action) {
            10 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            11 -> (target as EventStore).cleanUp()
            12 -> Uploader.i(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        CrashlyticsNativeComponentDeferredProxy.a((target as CrashlyticsNativeComponentDeferredProxy), provider)
    }
    override fun onDefaultDisplayChanged(display: Display?) {
        // Display changes are forwarded with the target VideoFrameReleaseHelper to its static
        // helper; display may be null.
        VideoFrameReleaseHelper.a((target as VideoFrameReleaseHelper), display)
    }
    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        AFa1eSDK.f((target as AFa1eSDK), sdk)
    }
    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        // The success value is cast to ConfigContainer and the target to
        // ConfigFetchHandler.FetchResponse before both go to ConfigFetchHandler.d.
        return ConfigFetchHandler.d((target as ConfigFetchHandler.FetchResponse), o as ConfigContainer) as Task<Any?>
    }
    override fun run(canvas: Canvas) {
        MaskableFrameLayout.a((target as MaskableFrameLayout), canvas)
    }
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Inset type 8 is tested for visibility and its bottom edge read in pixels; when visible
        // the placeholder moves up by that amount, so a 300px bottom gives translationY -300f,
        // otherwise 0.
        val bottom = (windowInsets).impl.isVisible(8)
        val kPx = (windowInsets).getInsets(8).bottom.toFloat()
        (((target as CommentsNewBottomSheetDialogFragment)).binding as ListLoadingBinding2).placeholder.rootLayout.translationY = if (bottom) -kPx else 0.0f
        return WindowInsetsCompat.CONSUMED
    }
    override fun perform(view: View, arguments: ViewCommand.Arguments?): Boolean {
        return BottomSheetDragHandleView.c((target as BottomSheetDragHandleView), view, arguments)
    }
    override fun then(task: Task<Any?>): Any? {
        // One Task continuation serves three targets: action 20 a SessionReportingCoordinator, 21
        // a CountDownLatch passed to Utils.c, and any other value a Task passed with the completed
        // task to FirebaseRemoteConfig.h.
        return if (action == 20) SessionReportingCoordinator.a((target as SessionReportingCoordinator), task) else if (action == 21) Utils.c((target as CountDownLatch), task) else FirebaseRemoteConfig.h((target as Task<*>), task)
    }
    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Maps a time in microseconds to a FLAC sample number, the unit the binary search seeker
        // compares against.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
