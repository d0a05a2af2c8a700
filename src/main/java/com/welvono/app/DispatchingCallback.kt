/*
 * Adapts two stored values, porridge1 and porridge2, to several single-method callback interfaces,
 * so one object can act as a refresh listener, insets listener, critical section, listener event,
 * track-info factory, task continuation or frame error listener. Each callback casts the two
 * values to the types its target call needs and forwards them with its own arguments. Where a
 * callback has several targets, key picks one. The creator must pair each key with values of
 * matching types, or a ClassCastException is thrown when the callback fires.
 */
package com.welvono.app

import android.graphics.Rect
import android.os.Handler
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welvono.features.feed.presentation.ui.MainTopicalFragment
import com.welvono.platform.uikit.extension.applyWindowInsetsBlock
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.mediapipe.components.FrameProcessor
import java.util.Date

class DispatchingCallback(
	val key: Int,
	val porridge1: Any,
	val porridge2: Any
  ) : SwipeRefreshLayout.OnRefreshListener,
  OnApplyWindowInsetsListener,
  SynchronizationGuard.CriticalSection<Any?>,
  ListenerSet.Event<Any?>,
  ListenerSet.IterationFinishedEvent<Any?>,
  DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>,
  Continuation<Any?, Any?>,
  FrameProcessor.ErrorListener {
	/**
	 * Ignores key; porridge1 must be the binding and porridge2 the fragment, and the spinner is
	 * cleared before Refresh is dispatched.
	 */
	override fun onRefresh() {
		val binding = porridge1 as MainTopicalBinding
		val fragment = porridge2 as MainTopicalFragment
		binding.swipeRefresh.isRefreshing = false
		fragment.viewModel.dispatch(MainTopicalAction.Refresh)
 }
	@Suppress("UNCHECKED_CAST")
	override fun create(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): List<DefaultTrackSelector.TrackInfo> {
		// Key 14 passes porridge2 as a String to d; any other key, for example 0, passes it as an
		// IntArray to c, with porridge1 as the parameters in both.
		return when (key) {
			14 -> DefaultTrackSelector.d(porridge1 as DefaultTrackSelector.Parameters, porridge2 as String,
					rendererIndex, group, formatSupport)
			else -> DefaultTrackSelector.c(porridge1 as DefaultTrackSelector.Parameters, porridge2 as IntArray,
					rendererIndex, group, formatSupport)
		} as List<DefaultTrackSelector.TrackInfo>
 }
	override fun execute(): Any? {
		// Key 2 passes porridge2 as an Iterable to g; any other key passes it as a Map to c.
		return when (key) {
			2 -> Uploader.g(porridge1 as Uploader, porridge2 as Iterable<*>)
			else -> Uploader.c(porridge1 as Uploader, porridge2 as Map<*, *>)
		}
 }
	override fun invoke(listener: Any?) {
		// porridge1 is the event time in every branch; key picks the call and porridge2's type, so
		// 9 expects a VideoSize, while unlisted keys such as 7 fall through to o with a List.
		when (key) {
			4 -> DefaultAnalyticsCollector.f(porridge1 as AnalyticsListener.EventTime, porridge2 as Metadata,
					listener as AnalyticsListener)
			5 -> DefaultAnalyticsCollector.n(porridge1 as AnalyticsListener.EventTime, porridge2 as DeviceInfo,
					listener as AnalyticsListener)
			6 -> DefaultAnalyticsCollector.g(porridge1 as AnalyticsListener.EventTime,
					porridge2 as TrackSelectionParameters, listener as AnalyticsListener)
			8 -> DefaultAnalyticsCollector.A(porridge1 as AnalyticsListener.EventTime, porridge2 as TracksInfo,
					listener as AnalyticsListener)
			9 -> DefaultAnalyticsCollector.h(porridge1 as AnalyticsListener.EventTime, porridge2 as VideoSize,
					listener as AnalyticsListener)
			10 -> DefaultAnalyticsCollector.N(porridge1 as AnalyticsListener.EventTime, porridge2 as AudioAttributes,
					listener as AnalyticsListener)
			11 -> DefaultAnalyticsCollector.x(porridge1 as AnalyticsListener.EventTime, porridge2 as Player.Commands,
					listener as AnalyticsListener)
			12 -> DefaultAnalyticsCollector.a(porridge1 as AnalyticsListener.EventTime,
					porridge2 as PlaybackParameters, listener as AnalyticsListener)
			else -> DefaultAnalyticsCollector.o(porridge1 as AnalyticsListener.EventTime, porridge2 as List<*>,
					listener as AnalyticsListener)
		}
 }
	/**
	 * Ignores key; porridge1 is the collector and porridge2 the Player.
	 */
	override fun invoke(listener: Any?, flags: FlagSet) {
		DefaultAnalyticsCollector.f0(porridge1 as DefaultAnalyticsCollector, porridge2 as Player,
				listener as AnalyticsListener, flags)
 }
	@Suppress("UNCHECKED_CAST")
	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// porridge1 must be the three-argument inset block and porridge2 the Rect given to it.
		return applyWindowInsetsBlock(
				porridge1 as Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat>,
       porridge2 as Rect, view, insets)
 }
	/**
	 * Ignores key; porridge1 is the Handler and porridge2 the error listener.
	 */
	override fun onError(e: RuntimeException) {
		FrameProcessor.a(porridge1 as Handler, porridge2 as FrameProcessor.ErrorListener, e)
 }
	/**
	 * Ignores key; porridge1 is the fetch handler and porridge2 the Date passed with the task.
	 */
	override fun then(task: Task<Any?>): Any? {
		return ConfigFetchHandler.c(porridge1 as ConfigFetchHandler, porridge2 as Date, task)
 }

}
