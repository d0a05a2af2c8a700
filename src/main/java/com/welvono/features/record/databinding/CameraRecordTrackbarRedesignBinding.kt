/*
 * Inflates camera_record_trackbar_redesign into the given parent and binds the same three ids as
 * the other trackbar binding, so both fill identical fields; the parent acts as root.
 */
package com.welvono.features.record.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.welvono.app.R
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanelBar

/** The views of camera_record_trackbar_redesign (a merge), inflated into the record track panel. */
internal class CameraRecordTrackbarRedesignBinding(
    val root: ViewGroup,
    val recordingPosition: TextView,
    val recordingDuration: TextView,
    val recordingBar: RecordTrackPanelBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CameraRecordTrackbarRedesignBinding {
            // With attachToRoot true the new views join parent directly, which is why every lookup
            // below searches parent.
            inflater.inflate(R.layout.camera_record_trackbar_redesign, parent, true)
            return CameraRecordTrackbarRedesignBinding(
                parent,
                parent.required(R.id.recordingPosition),
                parent.required(R.id.recordingDuration),
                parent.required(R.id.recordingBar),
            )
        }

        /**
         * Throws with the resource name of the missing id instead of returning null, so a layout
         * without the view fails at bind time.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
