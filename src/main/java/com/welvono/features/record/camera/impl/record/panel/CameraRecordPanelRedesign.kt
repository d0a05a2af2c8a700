/*
 * A panel view that inflates its own layout, lays a progress drawable over the shooter button, and
 * forwards the clicks of its four buttons to one ClickListener. The owner sets that listener,
 * shows or hides next, switches between the idle and recording looks with startRecording and
 * stopRecording, and moves the ring through updateState. Clicks before a listener is set do
 * nothing.
 */
package com.welvono.features.record.camera.impl.record.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.welvono.app.CameraRecordPanelRedesignBinding
import com.welvono.app.RecordingState
import com.welvono.app.ShooterProgressDrawable
import com.welvono.platform.xcore.inflate

/**
 * The redesigned record screen's bottom panel: the shooter with its progress ring, pause and lock
 * while recording, and next once a part exists.
 */
class CameraRecordPanelRedesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {
    private val binding = inflate(CameraRecordPanelRedesignBinding::inflate)
    private val shooterDrawable = ShooterProgressDrawable(context)
    private var clickListener: ClickListener? = null

    init {
        binding.shooter.foreground = shooterDrawable
        binding.shooter.setOnClickListener { clickListener?.onRecordToggle() }
        binding.pause.setOnClickListener { clickListener?.onPauseClick() }
        binding.lock.setOnClickListener { clickListener?.onLockClick() }
        binding.next.setOnClickListener { clickListener?.onNextClick() }
        // Starts in the idle look: shooter not selected, pause and lock hidden.
        showRecording(false)
    }

    fun setClickListeners(listener: ClickListener) {
        clickListener = listener
    }

    fun setNextVisible(isVisible: Boolean) {
        binding.next.isVisible = isVisible
    }

    /** The ring shows the recorded share of the longest total. */
    fun updateState(state: RecordingState) {
        // A maxDuration of 0 gives 0 in place of a division by zero; otherwise 6,000 of 15,000
        // gives 0.4, and anything past the maximum is capped at 1.
        shooterDrawable.progress =
            if (state.maxDuration == 0L) 0f else (state.currentDuration().toFloat() / state.maxDuration).coerceIn(0f, 1f)
        shooterDrawable.invalidateSelf()
    }

    fun startRecording() = showRecording(true)

    fun stopRecording() = showRecording(false)

    private fun showRecording(isRecording: Boolean) {
        binding.shooter.isSelected = isRecording
        binding.pause.isVisible = isRecording
        binding.lock.isVisible = isRecording
    }

    interface ClickListener {
        fun onRecordToggle()
        fun onPauseClick()
        fun onLockClick()
        fun onNextClick()
    }
}
