/*
 * Tracks a media session's state and wires it to audio and an optional camera. The current
 * MediaState lives in an atomic reference, and each change to it goes through pushState, which
 * also emits it on a replaying shared flow. Construction pushes Idle and creates an AudioSession
 * from the system AudioManager. When the preview and scope providers are all supplied, it also
 * builds a CameraLifecycleObserver whose lambdas create the MediaSession on demand and report
 * whether the core has started. reset moves a pending stop to Stopped and zeroes the position.
 */
package com.welvono.applications

import android.content.Context
import android.media.AudioManager
import android.view.TextureView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.welvono.audio.AudioSession
import com.welvono.audio.bridge.OutTrack
import com.welvono.audio.bridge.RequiredTune
import com.welvono.audio.bridge.SourceTrack
import com.welvono.app.MediaCoreCallback
import com.welvono.app.MediaCoreOnReleasedReference
import com.welvono.app.MediaFileMode
import com.welvono.app.MediaProfile
import com.welvono.app.MediaSession
import com.welvono.app.RecordErrorHandler
import com.welvono.features.record.core.CameraLifecycleObserver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

class MediaCore @Keep constructor(
    context: () -> Context,
    previewSet: (() -> Boolean)?,
    previewProvider: (() -> TextureView)?,
    scopeProvider: (() -> CoroutineScope)?
){
    companion object{
        // stops the audio session and clears the position while a stop is pending
        @JvmStatic
        fun reset(core: MediaCore) {
            val state = core.state.get().toString()
            // Stopping gives Stopped(Unknown) after stopping audio, and Ended gives
            // Stopped(Unknown); Stopped or Failure is pushed again unchanged, and Idle or Started
            // becomes UnknownFailure.
            core.pushState(when(core.state.get()){
                is MediaState.Stopping -> {
                    core.audioSession.stop()
                    core.positionFlow.value = 0L
                    MediaState.Stopped(SessionKind.Unknown)
                }
                is MediaState.Ended -> {
                    MediaState.Stopped(SessionKind.Unknown)
                }
                is MediaState.Stopped, is MediaState.Failure -> {
                    // Re-pushing the same state still emits it again on the events flow.
                    core.state.get()
                }
                else -> {
                    MediaState.Failure.UnknownFailure()
                }
            })
        }
    }

    //save the context provider
    private val contextProvider: () -> Context = context

    private val scopeProvider: (() -> CoroutineScope)? = scopeProvider

    /**
     * Replay 1 hands late collectors the latest state; tryEmit fails only once 17 values are
     * buffered for slow collectors.
     */
    private val events = MutableSharedFlow<MediaState>(replay = 1, extraBufferCapacity = 16)

    private var state: AtomicReference<MediaState> = AtomicReference(MediaState.Idle())

    /**
     * Declared above the init block, like state and events, so it already exists when init calls
     * pushState.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Fixed profile, used both for session creation and by the observer's profile lambda.
     */
    private val quality: MediaProfile = MediaProfile.MEDIUM

    private val positionFlow = MutableStateFlow(0L)

    /**
     * Stays null until the observer's lambda creates it.
     */
    private var session: MediaSession? = null

    private var audioSession: AudioSession

    /**
     * Non-null only when all three optional providers were given.
     */
    private val cameraObserver: CameraLifecycleObserver?

    init {
        //set state to Idle
        pushState(MediaState.Idle())

        // instances that are created but not kept
        AtomicBoolean(true)
        OutTrack.Companion
        SourceTrack.Companion
        RequiredTune.Realtime
        MutableStateFlow(0L)
        Mutex()
        AtomicBoolean(true)

        //AudioSession
        val audioManager: AudioManager? = ContextCompat.getSystemService(context.invoke(), AudioManager::class.java)
        // A missing audio service reaches AudioSession as null.
        audioSession = AudioSession(audioManager)

        var observer: CameraLifecycleObserver? = null
        //if the preview and scope providers are set, create the camera observer
        if (previewSet != null && previewProvider != null && scopeProvider != null) {

            //provide the session's video input
            val videoInput = { session?.videoInput() }

            //provide the media quality
            val sessionName: () -> MediaProfile = { quality }

            //create the media session if there is none yet
            val teardown: () -> Unit = {
                if (session == null) {
                    // Only builds when no session exists, so repeated calls reuse the first; if
                    // construction throws, getOrNull leaves session null and the next call tries
                    // again.
                    session = runCatching {
                        MediaSession(
                            contextProvider.invoke(),
                            quality,
                            if (this@MediaCore.cameraObserver != null) {
                                MediaFileMode.VIDEO_AND_AUDIO
                            } else {
                                MediaFileMode.AUDIO_ONLY
                            },
                            MediaCoreCallback(this@MediaCore),
                            MediaCoreOnReleasedReference(this@MediaCore),
                            RecordErrorHandler(this@MediaCore)
                        )
                    }.getOrNull()
                }
            }

            val isStarted: () -> Boolean = { this@MediaCore.isStarted() }

            observer = CameraLifecycleObserver(
                context,
                previewSet,
                previewProvider,
                videoInput,
                sessionName,
                teardown,
                isStarted,
                scopeProvider
            ).also {
                //enable the observer
                it.enabled.set(true)
            }
        }
        cameraObserver = observer
    }

    /**
     * Stopping, Ended and every other state count as not started.
     */
    private fun isStarted(): Boolean {
        if (state.get() is MediaState.Started) {
            return true
        }
        return false
    }

    /**
     * Blocks the calling thread until the mutex is free; state is set even when tryEmit returns
     * false because the buffer is full.
     */
    private fun pushState(value: MediaState): Boolean = runBlocking {
            mutex.lock()
            try {
                state.set(value)
                events.tryEmit(value)
            } finally {
                mutex.unlock()
            }
        }
}
