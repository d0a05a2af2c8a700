/*
 * A bottom camera panel that forwards button taps to a ClickListener and animates between an idle
 * look and a recording look. startRecording and stopRecording flip the shared isRecording flag,
 * which blocks every button except the shooter while recording. They also run the shooter size
 * animation and the panel clip animation in opposite directions. setStateSource collects a
 * RecordingState flow in the lifecycle scope and pushes the recorded fraction into the progress
 * drawable installed as the shooter's foreground.
 */
package com.welvono.features.record.camera.impl.record.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.welvono.app.CameraRecordPanelBinding
import com.welvono.app.R
import com.welvono.app.RecordingState
import com.welvono.app.ShooterProgressDrawable
import com.welvono.platform.uikit.clipToRoundRect
import com.welvono.platform.uikit.extension.lifeCycleOwner
import com.welvono.platform.xcore.inflate
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uikit.ESNImageView
import kotlin.math.roundToInt

@Keep
class CameraRecordPanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) :
    ConstraintLayout(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes,
    ) {
    private val binding: CameraRecordPanelBinding = inflate(CameraRecordPanelBinding::inflate)
    private val shooterDrawable: ShooterProgressDrawable =
        ShooterProgressDrawable(context)

    /**
     * Shooter edge length in pixels while idle; shooterActive is the length while recording, and
     * the two bound the interpolation in animateShooter.
     */
    private val shooterInactive: Float =
        context.resources.getDimension(R.dimen.camera_bottom_panel_shooter_size)
    private val shooterActive: Float =
        context.resources.getDimension(R.dimen.camera_bottom_panel_shooter_size_active)
    private val shooterAnimationDuration: Long =
        context.resources.getInteger(R.integer.camera_bottom_panel_shooter_animation_ms)
            .toLong()
    var clickListeners: ClickListener? = null

    /**
     * Set by startRecording and cleared by stopRecording; while true, taps on close, toggleFacing,
     * delete and proceed are dropped.
     */
    private var isRecording = false

    init {
        binding.close.setOnClickListener {
            if (!isRecording) {
                clickListeners?.onCloseClick()
            }
        }
        binding.toggleFacing.setOnClickListener {
            if (!isRecording) {
                clickListeners?.onToggleFacingClick()
            }
        }
        binding.delete.setOnClickListener {
            if (!isRecording) {
                clickListeners?.onDeleteClick()
            }
        }
        binding.proceed.setOnClickListener {
            if (!isRecording) {
                clickListeners?.onProceedClick()
            }
        }
        binding.shooter.foreground = shooterDrawable
        // The shooter is not gated on isRecording, so it stays tappable during a recording.
        binding.shooter.setOnClickListener {
            clickListeners?.onShooterClick()
        }
    }

    private fun animatePanelShrink(shrink: Boolean) {

        val panel = binding.recordPanel
        panel.clearAnimation()
        panel.animate()
            .setDuration(shooterAnimationDuration)
            .setUpdateListener {
                // Starting a recording passes false, so progress falls from 1 to 0. Stopping
                // passes true, so it rises from 0 to 1. The radius is half the panel height, read
                // again on every frame.
                val progress = if (shrink) {
                    it.animatedFraction
                } else {
                    1f - it.animatedFraction
                }
                val radius = panel.height / 2f
                panel.clipToRoundRect(radius, progress)
            }
            .setListener(object : AnimatorListenerAdapter() {
                // Only the stop transition ends with a clip call using a zero radius.
                override fun onAnimationEnd(animation: Animator) {
                    if (shrink) {
                        panel.clipToRoundRect(0f)
                    }
                }
            })
            .start()

    }

    private fun animateShooter(shrink: Boolean) {
        val shooter = binding.shooter
        shooter.clearAnimation()
        shooter.animate().setDuration(shooterAnimationDuration)
            .setUpdateListener {
                // Stopping passes true, so the size falls from active to inactive, while starting
                // grows it.
                val progress = if (shrink) {
                    1f - it.animatedFraction
                } else {
                    it.animatedFraction
                }
                // Interpolate the shooter size between its inactive and active dimensions
                val diff = shooterActive - shooterInactive
                // With an inactive size of 60 px, an active size of 80 px and progress 0.5, the
                // size is 20 × 0.5 + 60 = 70 px, applied to both width and height.
                val size = (diff * progress + shooterInactive).roundToInt()
                shooter.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = size
                    height = size
                }
            }
            .start()
    }

    private fun setButtonEnabled(view: ESNImageView, enable: Boolean) {
        view.isEnabled = enable
        view.alpha = if (enable) 1f else 0.15f
    }

    private fun updateState(state: RecordingState) {
        // Recording progress as a fraction of the maximum duration
        val progress =
            if (state.maxDuration == 0L) 0f else state.currentDuration().toFloat() / state.maxDuration
        binding.delete.isEnabled = true
        binding.proceed.isEnabled = true
        // The value is clamped to 0..1, so an overrun past the maximum shows a full ring.
        shooterDrawable.progress = progress.coerceIn(0f, 1f)
        shooterDrawable.invalidateSelf()
    }

    fun setStateSource(source: StateFlow<RecordingState>) {
        // Without a lifecycle owner, nothing is collected and the drawable keeps its last
        // progress.
        val owner = lifeCycleOwner ?: return
        owner.lifecycleScope.launch {
            // Each call launches another collector in the owner's lifecycleScope, which stops when
            // that scope is cancelled.
            source.collect { updateState(it) }
        }
    }

    fun startRecording() {
        // Duplicate calls and calls on a detached view return without changing the flag or
        // starting animations.
        if (isRecording || !isAttachedToWindow) {
            return
        }
        isRecording = true
        animateShooter(false)
        animatePanelShrink(false)
    }

    fun stopRecording() {
        if (!isRecording || !isAttachedToWindow) {
            return
        }
        isRecording = false
        animateShooter(true)
        animatePanelShrink(true)
    }

    /**
     * Callbacks for the panel's buttons; the shooter callback fires in any state, and the others
     * fire only when not recording.
     */
    interface ClickListener {
        fun onToggleFacingClick()
        fun onDeleteClick()
        fun onProceedClick()
        fun onShooterClick()
        fun onCloseClick()
    }

}
