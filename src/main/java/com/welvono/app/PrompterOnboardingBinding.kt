/*
 * Holds the onboarding screen's views, handed in once by the caller, so the screen reaches each
 * one through a field with no further lookup; the root stays private and only getRoot() exposes
 * it, typed as the ConstraintLayout.
 */
package com.welvono.app

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.welvono.modules.player.ui.CompositionPlayerView

/** Binding for fragment_prompter_onboarding: the views its screen looks up. */
class PrompterOnboardingBinding(
    private val rootView: ConstraintLayout,
    val btnContinue: MaterialButton,
    val cameraImageView: ImageView,
    val player: CompositionPlayerView,
    val progressCircle: CircularProgressIndicator
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
