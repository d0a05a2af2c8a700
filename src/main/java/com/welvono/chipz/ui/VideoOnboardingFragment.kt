/*
 * Plays the onboarding video fullscreen. onCreate injects dependencies from the application's
 * component, and onCreateView builds the binding from the inflated layout. onViewCreated then sets
 * up the system bars, a vibrator and waveform, the video source and the player's callbacks and
 * insets. onStart and onStop switch autoplay on the player's current listener, and onDestroyView
 * detaches the entry and listener. The binding exists only after onCreateView and the vibrator
 * only after onViewCreated, so requestStart and the later lifecycle methods depend on that order.
 */
package com.welvono.chipz.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.welvono.app.AppComponent
import com.welvono.app.AudioFocusHelper
import com.welvono.app.DispatchingClickListener
import com.welvono.app.EntryCacheReader
import com.welvono.app.MainApp
import com.welvono.app.MainNavigator
import com.welvono.app.OnboardingAnalytics
import com.welvono.app.PlaybackSource
import com.welvono.app.PlayerControlsBinding
import com.welvono.app.R
import com.welvono.app.RunnableTask
import com.welvono.app.TouchBlocker
import com.welvono.app.UnusedRepository
import com.welvono.app.VibrateOnSuccess
import com.welvono.app.VideoOnboardingProgressCallback
import com.welvono.modules.player.ui.CompositionPlayerView
import com.welvono.platform.uikit.extension.doOnApplyWindowInsets
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/** A fullscreen fragment that plays the onboarding video */
class VideoOnboardingFragment : Fragment() {
  @Inject lateinit var navigator: MainNavigator
  @Inject lateinit var playerEntryProvider: EntryCacheReader
  @Inject lateinit var onboardingAnalytics: OnboardingAnalytics
  @Inject lateinit var unusedRepository: UnusedRepository
  @Inject lateinit var audioFocus: AudioFocusHelper

  /**
   * Assigned in onCreate and used again for injection in onViewCreated.
   */
  lateinit var appComponent: AppComponent
  lateinit var vibrationResponse: Vibrator
  lateinit var vibrationEffect: VibrationEffect

  lateinit var binding: PlayerControlsBinding

  /**
   * Set to true by requestStart; this class never sets it back to false.
   */
  var startRequested = false

  var timestamp = 0L

  /**
   * Posts a RunnableTask to the player view that runs 300 ms later; calling this before
   * onCreateView throws because the binding is not yet initialized.
   */
  fun requestStart() {
    startRequested = true
    binding.playerView.postDelayed(RunnableTask(this, 15), 300L)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The casts assume the host is a MainActivity whose application is MainApp; any other host
    // throws ClassCastException.
    appComponent = ((activity as MainActivity).application as MainApp).appComponent
    appComponent.inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_video_onboarding, container, false)
    // Tracks which lookup is in progress, so the error below names the first missing view.
    var id = R.id.closeButton
    val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.closeButton)
    if (closeButton != null) {
      id = R.id.videoView
      val videoView = ViewBindings.findChildViewById<CompositionPlayerView>(view, R.id.videoView)
      if (videoView != null) {
        val root = view as FrameLayout
        binding = PlayerControlsBinding(root, closeButton, videoView)
        return root
      }
    }
    // For example, if closeButton is found but videoView is not, id holds R.id.videoView and the
    // message names that resource.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    // Unbinds the entry and drops the playback listener before the view hierarchy goes away.
    val playerTexture = binding.playerView.playerTexture
    playerTexture.clearEntry()
    playerTexture.currentEntry = null
    playerTexture.setPlaybackListener(null)

    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // Resume playback when returning to foreground
    binding.playerView.playerTexture.let { texture ->
      texture.setPlaybackListener(texture.playbackListener?.copy(autoplay = true))
    }
  }

  /**
   * Mirrors onStart; if no listener is set, the safe call yields null and null is set again.
   */
  override fun onStop() {
    super.onStop()
    // Stops any running waveform; this needs onViewCreated to have run, or the lateinit read
    // throws.
    vibrationResponse.cancel()

    // Pause playback when backgrounded
    binding.playerView.playerTexture.let { texture ->
      texture.setPlaybackListener(texture.playbackListener?.copy(autoplay = false))
    }
  }

  @SuppressLint("WrongConstant")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    appComponent.inject(this)

    // Back presses are ignored during onboarding
    requireActivity().onBackPressedDispatcher.addCallback(this) {}

    // Focus is requested each time the view is created.
    audioFocus.requestFocus()

    // Draw behind transparent system bars with light bar icons
    val window = requireActivity().window
    val v = WindowInsetsControllerCompat(window, window.decorView)
    // On API 29 and above the insets controller sets light bar icons; older versions use
    // systemUiVisibility flags and window attributes instead.
    if (Build.VERSION.SDK_INT >= 29) {
      v.isAppearanceLightStatusBars = true
      v.isAppearanceLightNavigationBars = true
      window.navigationBarColor = Color.TRANSPARENT
    } else {
      val w = requireActivity().window
      val l = w.attributes
      // Layout stable, fullscreen and hide-navigation layout with light status and navigation bars
      @Suppress("DEPRECATION")
      w.decorView.systemUiVisibility = 10000
      // Clear the translucent status and navigation flags
      l.flags = l.flags and 201326592.inv()
      w.statusBarColor = Color.TRANSPARENT
      w.navigationBarColor = Color.TRANSPARENT
      // Writing the attributes back makes the window apply the cleared flags.
      w.attributes = l
    }

    // Initialize vibration effect
    vibrationResponse =
        if (Build.VERSION.SDK_INT >= 31) {
          // On API 31 and above the default vibrator comes from VibratorManager; older versions
          // use the deprecated VIBRATOR_SERVICE.
          val vibratorManager =
              requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
          vibratorManager.defaultVibrator
        } else {
          @Suppress("DEPRECATION")
          requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    // Timings pair with amplitudes, where amplitude 0 means off; a repeat index of -1 plays the
    // waveform once without looping.
    vibrationEffect =
        VibrationEffect.createWaveform(
            longArrayOf(
                200L, 167L, 183L, 167L, 1533L, 167L, 200L, 166L, 2810L, 424L, 20L, 246L, 20L,
                447L, 20L, 280L, 20L, 447L, 3100L, 166L, 867L, 167L, 766L, 167L, 1067L, 266L,
                10L, 190L, 10L, 190L, 10L, 190L, 10L, 190L, 10L, 190L, 10L, 207L, 183L, 167L,
                650L, 167L),
            intArrayOf(
                0, 255, 0, 255, 0, 255, 0, 255, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 255, 0,
                255, 0, 255, 0, 255, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 100, 0, 255, 0,
                255),
            -1)

    // Points at a resource packaged in this app, addressed by its numeric id.
    val videoUri = "android.resource://${requireContext().packageName}/2131951617"

    binding.playerView.let { binder ->
      binder.setOnTouchListener(TouchBlocker(0))
      binder.playerTexture.setRepeatMode(0)

      // onStart and onStop later copy this listener with a different autoplay value.
      binder.playerTexture.setPlaybackListener(PlaybackSource(videoUri, true))

      binder.playerTexture.eventCallback = VibrateOnSuccess(this)

      binder.playerTexture.progressCallback = VideoOnboardingProgressCallback(this)
      // Cached entries are looked up by the player view's hashCode; only the first match is bound,
      // and with no match the texture stays without an entry.
      playerEntryProvider
          .loadEntries(setOf(binder.hashCode().toLong()))
          .firstOrNull()
          ?.let { binder.playerTexture.bindEntry(it) }
    }

    // Insets are read when they are dispatched to the root, which is requested once it is attached.
    binding.rootLayout.doOnApplyWindowInsets { _, insets, _ ->
      val m = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
      // Position the close button below the status bar
      binding.playButton.translationY = m.toFloat()
      // The callback hands back the insets it received, unchanged.
      insets
    }

    binding.playButton.setOnClickListener(DispatchingClickListener(0, this, binding))

    // Sent each time the view is created, with no parameters.
    onboardingAnalytics.trackOnboardingEvent("start_screen_shown", emptyList())
  }
}
