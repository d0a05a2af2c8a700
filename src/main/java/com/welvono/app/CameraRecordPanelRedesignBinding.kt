/*
 * Inflates the camera_record_panel_redesign merge layout into a parent and binds its four
 * children. The parent doubles as root.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings

/** The views of camera_record_panel_redesign (a merge), inflated into the redesigned record panel. */
class CameraRecordPanelRedesignBinding(
    val root: ViewGroup,
    val pause: ImageView,
    val shooter: ImageView,
    val lock: ImageView,
    val next: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CameraRecordPanelRedesignBinding {
            // Must attach to the parent, because a merge layout has no root view of its own.
            inflater.inflate(R.layout.camera_record_panel_redesign, parent, true)
            return CameraRecordPanelRedesignBinding(
                parent,
                parent.required(R.id.pause),
                parent.required(R.id.shooter),
                parent.required(R.id.lock),
                parent.required(R.id.next),
            )
        }

        /**
         * A missing child throws with its resource name instead of leaving a null field.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
