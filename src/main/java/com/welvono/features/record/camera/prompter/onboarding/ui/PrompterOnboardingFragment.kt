/*
 * Shows a full-screen onboarding dialog that plays a prompter demo video. onCreate injects the
 * dependencies, onCreateView checks the child views and builds the binding, and onViewCreated
 * records the display, requests audio focus and starts loading the video. The video URL comes from
 * remote config, with a fixed fallback. Once playback progresses far enough, the progress callback
 * pauses the player pool and moves the position back through loopPlayback. onStart and onStop
 * toggle autoplay on the current source, dismiss tears the player down, and only a cancel disables
 * the prompter.
 */
package com.welvono.features.record.camera.prompter.onboarding.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AudioFocusHelper
import com.welvono.app.CameraEventTracker
import com.welvono.app.ComponentLocator
import com.welvono.app.ConfigsDataSource
import com.welvono.app.EditPrompterUseCase
import com.welvono.app.Logger2
import com.welvono.app.EntryCacheReader
import com.welvono.app.PlayerEvent
import com.welvono.app.PlaybackSource
import com.welvono.app.PrompterOnboardingBinding
import com.welvono.app.R
import com.welvono.app.RecordFragmentInjector
import com.welvono.app.PlayerPool
import com.welvono.app.OneTimeFlagStore
import com.welvono.app.ViewLookup
import androidx.core.view.WindowCompat
import com.welvono.modules.player.ui.CompositionPlayerView
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PrompterOnboardingFragment : DialogFragment() {

    internal companion object {
        /**
         * Fallback video URL. It is used whenever the config call fails or has no
         * prompter_mode_onboard_url entry.
         */
        private const val defaultIndex =
            "https://cdn.video.example/scaled-video/" +
                    "prompter_onboarding_720.mp4"
    }

    /**
     * Assigned only in onCreateView. The lifecycle overrides, dismiss and the loading code all
     * dereference it, so none of them may run before the view is created.
     */
    lateinit var binding: PrompterOnboardingBinding
    /**
     * The injected fields are filled in onCreate and are first used in onViewCreated.
     */
    @Inject lateinit var configsDataSource: ConfigsDataSource
    @Inject lateinit var playerEntryProvider: EntryCacheReader
    @Inject lateinit var audioFocus: AudioFocusHelper
    @Inject lateinit var cameraAnalytics: CameraEventTracker
    @Inject lateinit var userSettings: OneTimeFlagStore
    @Inject lateinit var playbackController: PlayerPool
    @Inject lateinit var editPrompterUseCase: EditPrompterUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before any view callback, which lets
        // onViewCreated and loadPrompterVideo rely on the injected fields.
        ComponentLocator.locate(this, RecordFragmentInjector::class.java)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_prompter_onboarding, container, false)
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.backgroundImageView
        if (ViewLookup.findView<ImageView>(R.id.backgroundImageView, view) != null) {
            id = R.id.btnContinue
            val btnContinue = ViewLookup.findView<MaterialButton>(R.id.btnContinue, view)
            if (btnContinue != null) {
                id = R.id.cameraCardView
                if (ViewLookup.findView<MaterialCardView>(R.id.cameraCardView, view) != null) {
                    id = R.id.cameraImageView
                    val cameraImageView = ViewLookup.findView<ImageView>(R.id.cameraImageView, view)
                    if (cameraImageView != null) {
                        id = R.id.player
                        val player = ViewLookup.findView<CompositionPlayerView>(R.id.player, view)
                        if (player != null) {
                            id = R.id.progressCircle
                            val progressCircle =
                                ViewLookup.findView<CircularProgressIndicator>(R.id.progressCircle, view)
                            if (progressCircle != null) {
                                id = R.id.subtitleTextView
                                if (ViewLookup.findView<TextView>(R.id.subtitleTextView, view) != null) {
                                    id = R.id.titleTextView
                                    if (ViewLookup.findView<TextView>(R.id.titleTextView, view) != null) {
                                        // Only four of the eight checked children go into the
                                        // binding. The background, card, subtitle and title views
                                        // are checked only for presence.
                                        binding = PrompterOnboardingBinding(
                                            view as ConstraintLayout,
                                            btnContinue,
                                            cameraImageView,
                                            player,
                                            progressCircle
                                        )
                                        binding.root.addSystemPadding(isTop = true)
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last view looked up. For example, if player is missing, id was set to
        // R.id.player just before that lookup, so the message names player.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStop() {
        super.onStop()
        // Autoplay is turned off while stopped and back on in onStart, keeping the rest of the
        // source. If no source is set yet, null is passed on.
        binding.player.playerTexture.setPlaybackListener(
                binding.player.playerTexture.playbackListener?.copy(autoplay = false)
        )
    }

    override fun onStart() {
        super.onStart()
        binding.player.playerTexture.setPlaybackListener(
                binding.player.playerTexture.playbackListener?.copy(autoplay = true)
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel runs for a cancel such as a back press, not for the Continue button, which
        // calls dismiss, so only a cancel disables the prompter. Once the block has started,
        // NonCancellable keeps disablePrompter running even if lifecycleScope is cancelled during
        // teardown.
        lifecycleScope.launch {
            withContext(NonCancellable) { editPrompterUseCase.disablePrompter() }
        }
        super.onCancel(dialog)
    }

    override fun dismiss() {
        // Autoplay is switched off first, then the entry is cleared and the listener is nulled.
        // After the dialog closes, the texture keeps no source, entry or listener.
        binding.player.playerTexture.let {
            it.setPlaybackListener(
                binding.player.playerTexture.playbackListener?.copy(autoplay = false)
            )
            it.clearEntry()
            it.currentEntry = null
            it.setPlaybackListener(null)
        }

        super.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraAnalytics.trackEvent("prompter_onboarding_shown", emptyList())
        audioFocus.requestFocus()
        // The dialog must already have a window here, or the double-bang throws. Drawing behind
        // the system bars is paired with the top system padding added in onCreateView.
        WindowCompat.setDecorFitsSystemWindows(dialog!!.window!!, false)
        binding.btnContinue.setOnClickListener { dismiss() }
        // Loading runs in lifecycleScope, so it ends with the fragment's lifecycle.
        lifecycleScope.launch { loadPrompterVideo() }

    }

    private suspend fun loadPrompterVideo() {
        binding.apply {
            var prompter_onboarding_url: String? = null
            // A failed config call and a missing key both leave the URL null, which falls back to
            // defaultIndex below.
            configsDataSource.getConfig(false).getOrNull()?.properties?.let {
                prompter_onboarding_url = it["prompter_mode_onboard_url"]
            }
            Logger2.tagAll(this@PrompterOnboardingFragment::class.java.simpleName)
                .debug("serverURl = ${prompter_onboarding_url}")

            (prompter_onboarding_url ?: defaultIndex).let { url ->
                player.apply {
                    // Returning true consumes every touch, so the user cannot interact with the
                    // player view.
                    setOnTouchListener { _, _ -> true }
                    playerTexture.apply {
                        setRepeatMode(0)
                        setPlaybackListener(
                            PlaybackSource(
                                url = url,
                                autoplay = true
                            )
                        )
                        eventCallback = { event ->
                            when (event) {
                                // Only Ready hides the progress indicator; after an error it
                                // keeps showing.
                                PlayerEvent.Ready -> progressCircle.hide()

                                else -> Unit
                            }

                        }
                        // Once the third callback value reaches 1000 and autoplay is on, or there
                        // is no source, a coroutine pauses the pool and repositions through
                        // loopPlayback. The check runs on every callback, so each qualifying
                        // update launches its own coroutine.
                        progressCallback = { _, _, it ->
                            val readyToDismiss =
                                binding.player.playerTexture.playbackListener?.autoplay != false
                            if (it >= 1000 && readyToDismiss) {
                                this@PrompterOnboardingFragment.lifecycleScope.launch {
                                    playbackController.pause()
                                    loopPlayback()
                                }
                            }
                        }
                    }
                    // The entry is looked up by the player view's hash code. If the provider
                    // returns none, no entry is bound.
                    playerEntryProvider.loadEntries(setOf(player.hashCode().toLong()))
                        .firstOrNull()
                        ?.let { player.playerTexture.bindEntry(it) }
                }

            }
        }

    }

    /**
     * Keeps only the part of the current position below a whole second and scales it by 0.7. For
     * example, 2500 ms gives 500, then 350 ms, which becomes the new positionMs. With no entry or
     * player the position counts as 0, giving 0.
     */
    private suspend fun loopPlayback() {
        val calculatedPos = (binding.player.playerTexture.currentEntry?.policy?.player?.currentPosition ?: 0L).let {
            (it - it / 1000 * 1000)
        }
        val densePosition = (calculatedPos * 0.7).roundToLong()
        binding.player.playerTexture.let {
            // Only positionMs changes, and the URL and autoplay are kept from the current source.
            // A null source stays null.
            it.setPlaybackListener(it.playbackListener?.copy(positionMs = densePosition))
        }
    }
}
