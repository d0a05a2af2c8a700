package com.welvono.app

import android.media.MediaCodec
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1xSDK
import com.appsflyer.internal.AFf1hSDK
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.features.subscriptions.presentation.SubscriptionsFragment
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetFragment
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.player.ui.VideoMentionView
import com.welvono.modules.videoeditor.ui.stickers.text.TextStickerView
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.SubscriptionsViewModel
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.airbnb.lottie.LottieListener as LottieResultListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import java.util.Arrays
import java.util.Collections

/**
 * Runs one of many small actions on target, chosen by type. The target must be the class the
 * matching branch casts it to, or the cast throws ClassCastException. Types 3, 4, 5, 21 and any
 * value above 28 fall through to the last branch and are cast to SsMediaSource.
 */
class RunnableTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        val FOLLOWING = FollowType.FOLLOWING
        val FOLLOWERS = FollowType.FOLLOWERS
        when (type) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }

            1 -> {
                val executor = target as ComponentActivity.f
                // The pending runnable runs at most once. It is cleared only after it returns, so
                // if it throws, b keeps it.
                val pending = executor.b
                if (pending != null) {
                    pending.run()
                    executor.b = null
                }
            }

            2 -> {
                ScheduledAction.execute(target as ScheduledAction)
            }

            6 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when b is 0, and it sets c. ON_STOP needs both a_4 at 0
                // and c set, so a stop is always sent after a pause, never before one.
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a_4 == 0 && owner.c) {
                    owner.f.f(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            7 -> {
                val observer = target as SelectionObserver
                // The isRegistered flag makes repeated runs count this observer once, so refCount
                // rises by at most one per observer.
                if (!observer.isRegistered) {
                    observer.isRegistered = true
                    val counter = observer.referenceCounter
                    synchronized(counter) {
                        // only the first reference activates the counter
                        if (++counter.refCount == 1) {
                            counter.onActivated()
                        }
                    }
                }
            }

            8 -> {
                (target as ClickDispatcher2).isTriggered = true
            }

            9 -> {
                val map = target as ObserverMap
                // The tracker lock is taken inside map.lock. Any path that holds both must take
                // them in this order to avoid deadlock.
                synchronized(map.lock) {
                    map.isInitialized = false
                    val tracker = map.tableTracker
                    synchronized(tracker) {
                        // All observed flags are cleared and needsSync is set, so the next sync
                        // starts from no observed tables.
                        Arrays.fill(tracker.observedFlags, false)
                        tracker.needsSync = true
                    }
                }
            }

            10 -> {
                val worker = target as CoroutineWorker
                if (worker.f.a is ObservableFuture.Cancelled) {
                    worker.e_3.a(null)
                }
            }

            11 -> {
                val worker = target as ConstraintTrackingWorker
                // Nothing is reported when h already holds Cancelled.
                if (worker.h.a is ObservableFuture.Cancelled) {
                    return
                }
                val className = worker.b_3.b.d("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                Logger3.get()
                // A missing or empty delegate class name ends in Failure, not Retry.
                if (className.isNullOrEmpty()) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                worker.i = worker.b_3.f.a(worker.a, className, worker.e)
                val delegate = worker.i
                if (delegate == null) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                val runtime = WorkManagerRuntime.getInstance(worker.a)
                val workSpec = runtime.database.workSpecDao().getWorkSpec(worker.b_3.a.toString())
                // If the work spec is no longer stored, this ends in Failure.
                if (workSpec == null) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                val workConstraintsTracker = WorkConstraintsTracker(runtime.trackers, worker)
                workConstraintsTracker.replace(Collections.singletonList(workSpec))
                // Unmet constraints give Retry rather than Failure.
                if (!workConstraintsTracker.areAllConstraintsMet(worker.b_3.a.toString())) {
                    worker.h.h(ListenableWorker.Result.Retry())
                    return
                }
                try {
                    val innerFuture = delegate.d()
                    // The delegate's future result is forwarded by a listener that runs on the
                    // b_3.d executor.
                    innerFuture.addListener(TaskRunnable2(13, worker, innerFuture), worker.b_3.d)
                } catch (th2: Throwable) {
                    // If starting the delegate throws, g decides the outcome under the f lock:
                    // Retry if set, Failure if not.
                    synchronized(worker.f) {
                        if (worker.g) {
                            worker.h.h(ListenableWorker.Result.Retry())
                        } else {
                            worker.h.h(ListenableWorker.Result.Failure())
                        }
                    }
                }
            }

            12 -> {
                notifyLottieResult()
            }

            13 -> {
                AFa1eSDK.c(target as AFc1xSDK)
            }

            14 -> {
                AFf1hSDK.a(target as AFf1hSDK)
            }

            15 -> {
                val videoOnboardingFragment = target as VideoOnboardingFragment
                FragmentExtensions.applyState(videoOnboardingFragment, false, 3)
                videoOnboardingFragment.unusedRepository.complete()
                videoOnboardingFragment.navigator.navigateToMain()
            }

            16 -> {
                val mainRedesignFeedFragment = target as MainRedesignFeedFragment
                MainRedesignFeedFragment.showContentViews(mainRedesignFeedFragment)
            }

            17 -> {
                val binding = target as FragmentEditProfileBinding
                val scrollView = binding.scrollView
                scrollView.smoothScrollTo(0, binding.bottomAnchor.getBottom())
            }

            18 -> {
                val subscriptionsFragment = target as SubscriptionsFragment
                // Init runs only while no content is loaded, so running again after data arrives
                // does not reset the screen. A missing "userId" reads as 0.
                if ((subscriptionsFragment.getViewModel().getCurrentState() as SubscriptionsViewModel.State).uiModel.content == null) {
                    val tabIndex = if (subscriptionsFragment.requireArguments().getBoolean("isShowSubscribers", true)) {
                        FOLLOWERS
                    } else {
                        FOLLOWING
                    }
                    subscriptionsFragment.getViewModel().doAction(
                        SubscriptionsViewModel.Action.InitAction(
                            tabIndex,
                            subscriptionsFragment.requireArguments().getLong("userId")
                        )
                    )
                }
            }

            19 -> {
                val baseBottomSheetDialogFragment = target as BaseBottomSheetDialogFragment
                baseBottomSheetDialogFragment.getSheetBehavior().setState(3)
                if (baseBottomSheetDialogFragment.isHeightOffsetEnabled() && baseBottomSheetDialogFragment.getHeightOffset() > 0) {
                    val binding = baseBottomSheetDialogFragment.rootBinding
                    val layoutParams =
                        binding.container.getLayoutParams() as android.widget.FrameLayout.LayoutParams
                    // -1 is MATCH_PARENT.
                    layoutParams.height = -1
                    binding.container.setLayoutParams(layoutParams)
                    // This height still comes from the previous layout pass, because the change
                    // above is applied only at the next layout.
                    val parentHeight = binding.container.getHeight()
                    val shevronHeight = binding.shevron.getHeight()
                    val shevronLayoutParams = binding.shevron.getLayoutParams()
                    val marginLayoutParams = shevronLayoutParams as? ViewGroup.MarginLayoutParams
                    val resolvedTopMargin =
                        if (marginLayoutParams != null) marginLayoutParams.topMargin else 0
                    val hintLayoutParams =
                        binding.hint.getLayoutParams() as LinearLayout.LayoutParams
                    hintLayoutParams.setMargins(0, 0, 0, 0)
                    // Hint fills what is left under the shevron. For example, 1200 - 40 - 16 =
                    // 1144 px. Its margins are zeroed so the sum fits exactly.
                    hintLayoutParams.height = (parentHeight - shevronHeight) - resolvedTopMargin
                    binding.hint.setLayoutParams(hintLayoutParams)
                }
            }

            20 -> {
                val fragment = target as BaseBottomSheetFragment<*>
                // 0 is View.VISIBLE.
                fragment.binding.content.setVisibility(0)
                val behavior = fragment.behavior
                behavior?.setState(3)
            }

            22 -> {
                val tracker = target as PlayerErrorTracker
                val player = tracker.player
                // A null player counts as 0 items, so the rebuild is skipped. closed is reset in
                // either case.
                val mediaItemCount = player?.mediaItemCount ?: 0
                if (mediaItemCount > 0) {
                    val mediaList = arrayListOf<MediaItem>()
                    val range = 0 until mediaItemCount
                    for (i in range) {
                        val mediaItemAt = tracker.player?.getMediaItemAt(i)
                        if (mediaItemAt != null) {
                            mediaList.add(mediaItemAt)
                        }
                    }
                    // The same items are set again and prepared, which restarts loading of the
                    // whole list.
                    tracker.player?.clearMediaItems()
                    tracker.player?.setMediaItems(mediaList)
                    tracker.player?.prepare()
                }
                tracker.closed = false
            }

            23 -> {
                val videoMentionView = target as VideoMentionView
                val mentions = videoMentionView.mentions
                for (innerIndex in mentions) {
                    val mentionParams = innerIndex.parameters.firstOrNull()
                    // Mention params are fractions of the view size. With a width of 1080, w 0.2
                    // and centerX 0.5, this gives 216 px wide and x = 540 - 108 = 432. tagWidth /
                    // 2 is integer division. Missing params give a zero-size tag at 0,0.
                    val tagWidth = (videoMentionView.getWidth() * (mentionParams?.width ?: 0.0)).toInt()
                    val tagHeight = (videoMentionView.getHeight() * (mentionParams?.height ?: 0.0)).toInt()
                    val tagX = videoMentionView.getWidth().toFloat() * (mentionParams?.centerX?.toFloat() ?: 0.0f) - tagWidth / 2
                    val tagY = videoMentionView.getHeight().toFloat() * (mentionParams?.centerY?.toFloat() ?: 0.0f) - tagHeight / 2
                    var angle = mentionParams?.angle ?: 0.0
                    // The angle is negated before it is passed to setRotation.
                    angle *= -1
                    val tagView = View(videoMentionView.getContext())
                    val layoutParams = FrameLayout.LayoutParams(tagWidth, tagHeight)
                    tagView.setLayoutParams(layoutParams)
                    tagView.setTranslationX(tagX)
                    tagView.setTranslationY(tagY)
                    tagView.setPivotX(tagWidth / 2.0f)
                    tagView.setPivotY(tagHeight / 2.0f)
                    tagView.setRotation(angle.toFloat())
                    tagView.setOnClickListener(WidgetClickListener(tagView, 4, videoMentionView, innerIndex))
                    if (videoMentionView.featureToggle.isEnabled(FeatureToggleType.TAG_BACKGROUND)) {
                        // -0xff0001 is ARGB 0xFF00FFFF, which is opaque cyan.
                        tagView.setBackgroundColor(-0xff0001)
                    }
                    videoMentionView.addView(tagView)
                }
            }

            24 -> {
                val processor = target as MediaCodecProcessor
                try {
                    val bufferInfo = MediaCodec.BufferInfo()
                    var previousTimestamp = 0L
                    while (!processor.executor.isShutdown()) {
                        // The timeout is in microseconds (200 µs). The loop polls until the
                        // executor shuts down. Negative indices other than -2 are skipped.
                        val outputIndex = processor.codec.dequeueOutputBuffer(bufferInfo, 200L)
                        when {
                            // output format changed
                            outputIndex == -2 -> processor.trackIndex = processor.muxer.addTrack(processor.codec.getOutputFormat())
                            outputIndex >= 0 -> {
                                // The timestamp passed in is that of the previous buffer, or 0 for
                                // the first one.
                                processor.writeOutput(processor.codec, outputIndex, bufferInfo, previousTimestamp)
                                previousTimestamp = bufferInfo.presentationTimeUs
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            25 -> {
                val stickerView = target as TextStickerView
                val track = stickerView.textMediaTrack
                track.isHidden = false
                stickerView.textView.setVisibility(0)
            }

            26 -> {
                val subscriptionsRedesignFragment = target as SubscriptionsRedesignFragment
                if ((subscriptionsRedesignFragment.getViewModel().getCurrentState() as SubscriptionsViewModel.State).uiModel.content == null) {
                    val requiredTabIndex = if (subscriptionsRedesignFragment.requireArguments().getBoolean("isShowSubscribers", true)) {
                        FOLLOWERS
                    } else {
                        FOLLOWING
                    }
                    subscriptionsRedesignFragment.getViewModel().doAction(
                        SubscriptionsViewModel.Action.InitAction(
                            requiredTabIndex,
                            subscriptionsRedesignFragment.requireArguments().getLong("userId")
                        )
                    )
                }
            }

            27 -> {
                WorkInitializer.b(target as WorkInitializer)
            }

            28 -> {
                DefaultAnalyticsCollector.e(target as DefaultAnalyticsCollector)
            }

            else -> {
                SsMediaSource.a(target as SsMediaSource)
            }
        }
    }

    /**
     * A null result notifies nobody. A non-null value goes only to the success listeners, and the
     * error is then ignored.
     */
    private fun notifyLottieResult() {
        val taskResult = target as LottieResultTask
        val result = taskResult.result
        if (result == null) {
            return
        }

        val value = result.value
        if (value != null) {
            synchronized(taskResult) {
                // The listeners are copied under the lock, so a listener can add or remove
                // listeners while this loop runs without a concurrent modification.
                val listenersCopy = ArrayList(taskResult.successListeners)
                for (listener in listenersCopy) {
                    (listener as LottieResultListener).onResult(value)
                }
            }
            return
        }
        val throwable = result.error

        synchronized(taskResult) {
            val failureListeners = ArrayList(taskResult.failureListeners)
            // With no failure listeners, the error is logged instead of being dropped.
            if (failureListeners.isEmpty()) {
                ReportLog.recordError("Lottie encountered an error but no failure listener was added:", throwable)
                return@synchronized
            }
            for (failureListener in failureListeners) {
                (failureListener as LottieResultListener).onResult(throwable)
            }
        }
    }
}
