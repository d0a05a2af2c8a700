/*
 * Runs one of several jobs chosen by an integer kind, on a target and an argument typed Any?,
 * casting both to the types that kind expects. taskRunnable2LibraryBranch sends kinds 0, 1, 5, 6
 * and 7 to the private core branch and handles the others itself. Any kind it does not list falls
 * to its else branch. A target or argument of the wrong type throws ClassCastException at the
 * first cast. The file keeps no state of its own; any shared state lives in the targets, and two
 * kinds lock on it with synchronized blocks.
 */
package com.welvono.app

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.amplitude.eventexplorer.EventExplorer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.util.concurrent.ListenableFuture
import java.util.Random
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.record.camera.impl.flip.FlipFragment
import com.welvono.modules.analytics.db.EventRepository
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.uikit.tooltip.Tooltip
import com.google.android.material.textfield.TextInputEditText

/**
 * This when has no else branch, so any kind other than 0, 1, 5, 6 or 7 returns without doing
 * anything.
 */
private fun taskRunnable2CoreBranch(kind: Int, target: Any?, argument: Any?) {
            when (kind) {
                0 -> {
                    val handler = target as TaskQueue.CleanupHandler
                    val command = argument as Runnable
                    // handler.cleanup() runs whether command.run() returns or throws, and an
                    // exception from the command still reaches the caller after cleanup.
                    return try {
                        command.run()
                    } finally {
                        handler.cleanup()
                    }
                }
                1 -> {
                    val transition = target as androidx.constraintlayout.motion.widget.b
                    val views = argument as Array<View>
                    // When p is not -1, each view gets tag key p set to its own System.nanoTime()
                    // reading, taken view by view.
                    if (transition.p != -1) {
                        var length = views.size
                        for (i in 0 until length) {
                            views[i].setTag(transition.p, System.nanoTime())
                        }
                    }
                    // This check is independent of the one for p: when q is not -1, tag key q is
                    // cleared to null on every view, after any stamping.
                    if (transition.q != -1) {
                        var length = views.size
                        for (i in 0 until length) {
                            views[i].setTag(transition.q, null)
                        }
                    }
                }
                5 -> {
                    val source = target as LoggerFactorySource
                    val runnable = argument as Runnable
                    // offer signals a refused runnable by returning false rather than throwing, so
                    // the check turns that into an exception, and scheduleNext runs only after a
                    // successful enqueue.
                    val offered = source.queue.offer(runnable)
                    if (!offered) throw IllegalStateException("cannot enqueue any more runnables".toString())
                    source.scheduleNext()
                }
                6 -> {
                    target as ProfileInstallerInitializer
                    val context = argument as Context
                    val handler = ProfileInstallerInitializer.b.a(Looper.getMainLooper())
                    // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay runs
                    // from 5000 to 5999 ms. A draw of 250, for example, posts the runnable after
                    // 5250 ms.
                    val bound = Math.max(1000, 1)
                    val jitter = Random().nextInt(bound)
                    val delay = jitter + 5000L
                    handler.postDelayed(ProfileInstallerRunnable(context, 1), delay)
                }
                7 -> {
                    val client = target as LoggerFactoryBuilderFactory
                    val tables = argument as Array<String>
                    val tracker = client.tracker
                    // Every notified observer receives this one copy, which is separate from the
                    // caller's array.
                    val tableNames = tables.copyOf()
                    // The map is iterated while holding its own lock, so other code that locks the
                    // same map cannot change it during the loop.
                    synchronized(tracker.observers) {
                        for ((key, value) in tracker.observers) {
                            // Entries keyed by an ObserverKey are skipped. Every other value gets
                            // onInvalidated exactly once, with the full copied list.
                            if (key !is ObserverKey) {
                                value.onInvalidated(tableNames)
                            }
                        }
                    }
                }
            }
}

/**
 * TaskRunnable2's kinds whose bodies copy library internals (the served window sidecar backend,
 * constraintlayout, profileinstaller, Room, WorkManager, concurrent-futures, Amplitude,
 * datatransport and ExoPlayer classes run their own code), and kinds 15, 18, 20 and 22, which repeat lambdas that their
 * classes hold inline (LoginFragment's keyboard request, FlipFragment's partner playback,
 * EventRepository.insert's transaction, AnswerButtonTooltipInteractor's posted tooltip) and which
 * nothing dispatches. Kept out of the build (out-of-build.txt); TaskRunnable2 holds the app's kinds.
 */
internal fun taskRunnable2LibraryBranch(kind: Int, target: Any?, argument: Any?) {
            // Any kind without a branch here, 2 for example, reaches the else branch. That branch
            // casts the target to VideoRendererEventListener.EventDispatcher, so a target of
            // another type throws ClassCastException.
            when (kind) {
                0, 1, 5, 6, 7 -> taskRunnable2CoreBranch(kind, target, argument)
                9 -> {
                    val entry = target as WindowLayoutAdapter.LayoutListenerEntry
                    val layoutInfo = argument as androidx.window.layout.WindowLayoutInfo
                    entry.callback.accept(layoutInfo)
                }
                10 -> {
                    val holder = target as FutureCancelHolder
                    val innerFuture = argument as ListenableFuture<*>
                    // The inner future is cancelled, with interruption, only when the holder's
                    // future is already cancelled. Otherwise it is left running.
                    if (holder.future.value is BaseFuture.CancelledFuture) {
                        innerFuture.cancel(true)
                    }
                }
                11 -> {
                    @Suppress("UNCHECKED_CAST")
                    val listeners = target as List<ConstraintListener>
                    val source = argument as ObservableSource
                    // source.value is read again for each listener, so a value that changes during
                    // the loop reaches only the listeners after the change.
                    val iterator: Iterator<ConstraintListener> = listeners.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        next.onValueChanged(source.value)
                    }
                }
                12 -> {
                    val transform = target as FutureTransform
                    @Suppress("UNCHECKED_CAST")
                    val result = argument as ResultFuture<Any?>
                    // supplier.get() is called only when the source is not cancelled. A cancelled
                    // source cancels result without building the replacement future.
                    if (transform.source.value is BaseFuture.CancelledFuture) {
                        result.cancel(true)
                    } else result.setFuture(transform.supplier.get())
                }
                13 -> {
                    val worker = target as ConstraintTrackingWorker
                    @Suppress("UNCHECKED_CAST")
                    val innerFuture = argument as ListenableFuture<androidx.work.c.a>
                    // Holding the lock on worker.f keeps the read of g and the write to h
                    // together: h is set to androidx.work.c.a.b() when g is true, and is made to
                    // follow innerFuture otherwise.
                    synchronized(worker.f) {
                        if (worker.g) {
                            val resultFuture = worker.h
                            resultFuture.set(androidx.work.c.a.b())
                        } else worker.h.setFuture(innerFuture)
                    }
                }
                // Both casts accept null, so a null target or activity is passed on to
                // EventExplorer.a unchanged.
                14 -> EventExplorer.a(target as EventExplorer?, argument as Activity?)
                24 -> {
                    val service = target as JobInfoSchedulerService
                    val parameters = argument as JobParameters?
                    JobInfoSchedulerService.a(service, parameters)
                }
                25 -> AudioRendererEventListener.EventDispatcher.g(
                    target as AudioRendererEventListener.EventDispatcher,
                    argument as String?
                )
                26 -> NetworkTypeObserver.a(target as NetworkTypeObserver?, argument as NetworkTypeObserver.Listener)
                27 -> VideoRendererEventListener.EventDispatcher.b(
                    target as VideoRendererEventListener.EventDispatcher,
                    argument as String?
                )
                28 -> VideoRendererEventListener.EventDispatcher.h(
                    target as VideoRendererEventListener.EventDispatcher,
                    argument as VideoSize
                )
                15 -> {
                    val fragment = target as LoginFragment
                    val input = argument as TextInputEditText
                    fragment.bindInput(input)
                }
                18 -> {
                    val fragment = target as FlipFragment
                    val source = argument as String
                    val entryProvider = fragment.playerEntryProvider
                    // The lookup key is the fragment's hashCode widened to Long, passed in a
                    // one-element set.
                    val hash = fragment.hashCode()
                    val entries = entryProvider.loadEntries(setOf(hash.toLong()))
                    // playerHolder is overwritten even when no entry is found, so a miss clears
                    // any earlier holder. The player view is bound only when an entry was found.
                    val playerEntry = entries.firstOrNull()
                    fragment.playerHolder = playerEntry
                    if (playerEntry != null) fragment.binding2?.playerView?.bindEntry(playerEntry)
                    val binding = fragment.binding2
                    val texture = binding?.playerView
                    if (texture != null) {
                        // The media item is applied again only when the label differs from source,
                        // so a repeated call with the same source leaves playback untouched.
                        if (texture.label != source) {
                            texture.label = source
                            val entry = texture.currentEntry
                            if (entry != null) {
                                val loader = entry.getLoader()
                                if (loader != null) {
                                    val playbackSource = PlaybackSource(texture.label ?: "")
                                    loader.applyMediaItem(playbackSource)
                                }
                            }
                        }
                    }
                    // binding2 is read again here, and repeat mode 1 is set whenever a binding and
                    // a player view exist, whether or not the label changed.
                    val currentBinding = fragment.binding2
                    if (currentBinding != null) {
                        val playerView = currentBinding.playerView
                        if (playerView != null) {
                            playerView.setRepeatMode(1)
                        }
                    }
                }
                20 -> {
                    val repository = target as EventRepository
                    val event = argument as Event
                    // The event row is inserted before its param rows, and each insert is its own
                    // call.
                    val eventDao = repository.database.eventDao()
                    val type = event.type
                    val name = event.name
                    val eventTime = event.eventTime
                    val id = event.id
                    val eventEntity = EventEntity(id, type, name, eventTime)
                    eventDao.insert(eventEntity)
                    for (param in event.params) {
                        val paramDao = repository.database.paramDao()
                        val eventId = event.id
                        val key = param.component1()
                        // Each param row holds the event's id, the param's key and the value's
                        // toString text. An event with no params writes only the event row.
                        val value = param.component2().toString()
                        val eventEntry = EventEntry(eventId, key, value)
                        paramDao.insert(eventEntry)
                    }
                }
                22 -> {
                    val interactor = target as AnswerButtonTooltipInteractor
                    val builder = argument as Tooltip.Builder
                    val manager = interactor.tooltipsManager
                    val tooltip = manager.show(builder.build())
                    // The tooltip returned by show replaces whatever bookmarkAnchor held before.
                    interactor.bookmarkAnchor = tooltip
                }
                else -> VideoRendererEventListener.EventDispatcher.c(
                    target as VideoRendererEventListener.EventDispatcher,
                    argument as Exception?
                )
            }
}
