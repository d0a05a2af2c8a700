package com.welvono.features.record.core

import android.content.Context
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.welvono.app.MediaProfile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Reacts to the resume, pause and stop lifecycle events.
 */
internal class CameraLifecycleObserver(
    private val context: Function0<Context>,
    private val isAdded: Function0<Boolean>,
    private val preview: Function0<TextureView?>,
    private val inputSurface: Function0<Surface>,
    private val mediaProfile: Function0<MediaProfile>,
    private val initMediaRecorder: Function0<Unit>,
    private val isRecording: Function0<Boolean>,
    private val coroutineScope: Function0<CoroutineScope>,
) : LifecycleEventObserver{
    /**
     * Per-event flags; each observer instance keeps its own.
     */
    private val resumed =
        AtomicBoolean(false)
    private val stopped =
        AtomicBoolean(false)
    private val paused =
        AtomicBoolean(false)

    private var readyJob: Job? = null

    // The continuation is never resumed here, so the caller stays suspended.
    private suspend fun awaitReady(): Boolean = suspendCoroutine { continuation ->
    }

    /**
     * Only stop, pause and resume are handled; other events fall through unchanged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                stopped.set(false)
            }
            Lifecycle.Event.ON_PAUSE -> {
               if (!paused.get()) resumed.get()
            }
            Lifecycle.Event.ON_RESUME ->  {
                // The scope is fetched from its supplier at each resume; every resume replaces the
                // previous suspended coroutine with a new one.
                readyJob?.cancel()
                readyJob = coroutineScope.invoke().launch {
                    awaitReady()
                }
            }
            else -> {

            }
        }
    }
}
