/*
 * The same labels-plus-bar panel as the flow-driven one, except that the caller pushes each
 * RecordingState through updateState. It can also toggle the bar's remove icon and set that icon's
 * click listener.
 */
package com.welvono.features.record.camera.impl.record.trackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.welvono.app.RecordingState
import com.welvono.features.record.databinding.CameraRecordTrackbarRedesignBinding
import com.welvono.platform.xcore.formatDuration
import com.welvono.platform.xcore.inflate

@Keep
class RecordTrackPanelRedesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = inflate(CameraRecordTrackbarRedesignBinding::inflate)

    /**
     * Only flips the bar's flag and redraws. Once the icon is hidden, the bar also stops consuming
     * touches.
     */
    fun hideRemoveView() {
        with(binding.recordingBar) {
            showRemove = false
            invalidate()
        }
    }

    /**
     * The listener fires on a press inside the remove icon's area, and only while the icon is
     * shown.
     */
    fun setRemovePartClickListener(listener: View.OnClickListener) {
        binding.recordingBar.removeClickListener = listener
    }

    fun showRemoveView() {
        with(binding.recordingBar) {
            showRemove = true
            invalidate()
        }
    }

    /**
     * An idle state hides the whole panel without updating the labels or the bar. Any other state
     * refreshes both and redraws the bar.
     */
    fun updateState(state: RecordingState) {
        val isVisible = !state.isIdle
        with(binding) {
            if (isVisible) {
                recordingPosition.text = formatDuration(state.position(), true)
                recordingDuration.text = formatDuration(state.duration, true)
                recordingBar.apply {
                    this.state = state
                    invalidate()
                }
            }
            root.isVisible = isVisible
        }
    }
}
