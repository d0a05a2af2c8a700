/*
 * Shows a recording's elapsed position and total length as text above a drawn progress bar, and
 * hides itself while the recording is idle. A caller passes a StateFlow to setStateSource, and
 * each RecordingState it emits goes to updateState, which refreshes the labels, passes the state
 * to the bar and redraws it.
 */
package com.welvono.features.record.camera.impl.record.trackbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.welvono.app.RecordingState
import com.welvono.features.record.databinding.CameraRecordTrackbarBinding
import com.welvono.platform.uikit.extension.lifeCycleOwner
import com.welvono.platform.xcore.formatDuration
import com.welvono.platform.xcore.inflate
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Keep
class RecordTrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = inflate(CameraRecordTrackbarBinding::inflate)

    /**
     * Labels and bar are refreshed only for non-idle states. An idle state just hides the root and
     * leaves the previous values in place.
     */
    private fun updateState(state: RecordingState) {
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

    fun setStateSource(source: StateFlow<RecordingState>) {
        // With no lifecycle owner, nothing is collected. Otherwise collection runs in that owner's
        // lifecycle scope and ends with it, and each call starts another collector.
        lifeCycleOwner?.run {
            lifecycleScope.launch {
                source.collect(::updateState)
            }
        }
    }
}
