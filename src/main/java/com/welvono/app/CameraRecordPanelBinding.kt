/*
 * Binds the views of the camera_record_panel merge layout after inflating it into a parent. Since
 * a merge has no root of its own, the parent serves as root, and each child is looked up inside
 * it.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import uikit.ESNImageView

/** The views of camera_record_panel (a merge), inflated into the camera record panel. */
class CameraRecordPanelBinding(
    val root: ViewGroup,
    val recordPanel: View,
    val close: ESNImageView,
    val toggleFacing: ESNImageView,
    val delete: ESNImageView,
    val proceed: ESNImageView,
    val shooter: ESNImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CameraRecordPanelBinding {
            // attachToRoot must be true, because a merge layout can only be inflated into an
            // existing parent.
            inflater.inflate(R.layout.camera_record_panel, parent, true)
            return CameraRecordPanelBinding(
                parent,
                parent.required(R.id.recordPanel),
                parent.required(R.id.close),
                parent.required(R.id.toggleFacing),
                parent.required(R.id.delete),
                parent.required(R.id.proceed),
                parent.required(R.id.shooter),
            )
        }

        /**
         * Throws at once, with the missing id's resource name, instead of building a binding that
         * holds a null view.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
