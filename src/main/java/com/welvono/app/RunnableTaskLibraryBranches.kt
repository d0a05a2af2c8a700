/*
 * Runs one task picked by its type code on a target that each branch casts to the class it
 * expects, so a target of the wrong class throws ClassCastException. Branches 12 and
 * notifyLottieResult pass a finished Lottie result to its success listeners or, failing that, its
 * failure listeners. Branch 11 chooses a constraint-tracking worker's outcome and, when it does
 * start the delegate, chains a TaskRunnable2 of type 13 onto the delegate's future. Branch 22
 * reloads the player's own media items. Any code without its own branch falls to the SsMediaSource
 * branch.
 */
package com.welvono.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1xSDK
import com.appsflyer.internal.AFf1hSDK
import com.welvono.features.subscriptions.presentation.SubscriptionsFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.airbnb.lottie.LottieListener as LottieResultListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import java.util.Arrays
import java.util.Collections
import com.google.android.exoplayer2.MediaItem

/**
 * RunnableTask's branches whose bodies copy library internals (the served androidx activity,
 * lifecycle, Room, WorkManager, Lottie, AppsFlyer, datatransport and ExoPlayer classes run their
 * own code), branch 18 of the older SubscriptionsFragment, which nothing opens, and branch 22, a
 * version of the player retry that PlayerErrorTracker posts inline, which nothing dispatches.
 * Kept out of the build (out-of-build.txt); RunnableTask holds the app's branches.
 */
internal fun runnableTaskLibraryBranch(target: Any, type: Int) {
        // Both tab values are read on every call, whatever the branch, and only branch 18 uses
        // them.
        val FOLLOWING = FollowType.FOLLOWING
        val FOLLOWERS = FollowType.FOLLOWERS

    // Local to the function so that only branch 12 calls it. A null result returns without telling
    // any listener.
    fun notifyLottieResult() {
        val taskResult = target as LottieResultTask
        val result = taskResult.result
        if (result == null) {
            return
        }

        val value = result.value
        if (value != null) {
            synchronized(taskResult) {
                // The copy is iterated, so a listener that adds or removes listeners on the same
                // thread while it is called does not disturb the loop. The lock is re-entrant, so
                // the loop keeps running.
                val listenersCopy = ArrayList(taskResult.successListeners)
                for (listener in listenersCopy) {
                    (listener as LottieResultListener).onResult(value)
                }
            }
            // A non-null value ends the call here, so failure listeners are never told, even when
            // error is set too.
            return
        }
        val throwable = result.error

        synchronized(taskResult) {
            val failureListeners = ArrayList(taskResult.failureListeners)
            // With no failure listener, the error is recorded instead of being dropped.
            // return@synchronized leaves only the lock block, and since nothing follows it, that
            // ends the function.
            if (failureListeners.isEmpty()) {
                ReportLog.recordError("Lottie encountered an error but no failure listener was added:", throwable)
                return@synchronized
            }
            for (failureListener in failureListeners) {
                (failureListener as LottieResultListener).onResult(throwable)
            }
        }
    }

        when (type) {
            1 -> {
                val executor = target as ComponentActivity.f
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
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP also needs c to be true, whether set by the pause step just above or
                // earlier, so a stop is never dispatched before a pause has been marked.
                if (owner.a_4 == 0 && owner.c) {
                    owner.f.f(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            7 -> {
                val observer = target as SelectionObserver
                // The flag makes a second run for the same observer a no-op, so its reference is
                // counted at most once.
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
                // Both locks are held while the flags are cleared and needsSync is set. Code
                // holding either lock therefore never sees cleared flags without needsSync.
                synchronized(map.lock) {
                    map.isInitialized = false
                    val tracker = map.tableTracker
                    synchronized(tracker) {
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
                // A cancelled worker returns here and gets no result from this branch.
                if (worker.h.a is ObservableFuture.Cancelled) {
                    return
                }
                val className = worker.b_3.b.d("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                Logger3.get()
                // Each early exit below sets exactly one result, Failure or Retry, and returns
                // before the delegate is started.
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
                if (workSpec == null) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                val workConstraintsTracker = WorkConstraintsTracker(runtime.trackers, worker)
                workConstraintsTracker.replace(Collections.singletonList(workSpec))
                // Unmet constraints give Retry rather than Failure, so WorkManager schedules the
                // work again instead of ending it.
                if (!workConstraintsTracker.areAllConstraintsMet(worker.b_3.a.toString())) {
                    worker.h.h(ListenableWorker.Result.Retry())
                    return
                }
                try {
                    val innerFuture = delegate.d()
                    innerFuture.addListener(TaskRunnable2(13, worker, innerFuture), worker.b_3.d)
                } catch (th2: Throwable) {
                    // If starting the delegate throws, g picks Retry over Failure. The choice is
                    // made under worker.f's lock.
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
            18 -> {
                val subscriptionsFragment = target as SubscriptionsFragment
                if ((subscriptionsFragment.getViewModel().getCurrentState() as SubscriptionsViewModel.State).uiModel.content == null) {
                    // isShowSubscribers defaults to true, so a fragment opened without it starts
                    // on the followers tab. Init only runs while the state has no content, so
                    // running this branch again does not re-init a loaded screen.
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
            27 -> {
                WorkInitializer.b(target as WorkInitializer)
            }

            28 -> {
                DefaultAnalyticsCollector.e(target as DefaultAnalyticsCollector)
            }

            22 -> {
                val tracker = target as PlayerErrorTracker
                val player = tracker.player
                // A null player counts as zero items. Nothing is reloaded, but closed is still
                // reset.
                val mediaItemCount = player?.mediaItemCount ?: 0
                if (mediaItemCount > 0) {
                    val mediaList = arrayListOf<MediaItem>()
                    val range = 0 until mediaItemCount
                    // Items are gathered by index before the clear, and null items are skipped.
                    // Setting them back and calling prepare reloads the same playlist from its
                    // start.
                    for (i in range) {
                        val mediaItemAt = tracker.player?.getMediaItemAt(i)
                        if (mediaItemAt != null) {
                            mediaList.add(mediaItemAt)
                        }
                    }
                    tracker.player?.clearMediaItems()
                    tracker.player?.setMediaItems(mediaList)
                    tracker.player?.prepare()
                }
                tracker.closed = false
            }
            else -> {
                // Every code without a branch above, 3, 4 and 5 among them, lands here and casts
                // target to SsMediaSource.
                SsMediaSource.a(target as SsMediaSource)
            }
        }
}
