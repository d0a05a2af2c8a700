/*
 * Binds the record screen's layout from its root view. bind looks up each required child by id and
 * builds the binding. It fails at once, naming the view's resource, when any child is missing.
 */
package com.welvono.app

import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanel
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanel

/** Binding for fragment_record: the camera preview, the gallery button and the two panels. */
internal class FragmentRecordBinding(
    private val rootView: ConstraintLayout,
    val pickVideoButton: ImageButton,
    val preview: TextureView,
    val recordPanel: CameraRecordPanel,
    val trackPanel: RecordTrackPanel
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun bind(view: View): FragmentRecordBinding {
            // T is inferred from the constructor parameter each call fills. A null lookup throws
            // NullPointerException with the id's resource name.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The given view must itself be the ConstraintLayout root. Any other type throws
            // ClassCastException.
            return FragmentRecordBinding(
                view as ConstraintLayout, child(R.id.pickVideoButton), child(R.id.preview),
                child(R.id.record_panel), child(R.id.track_panel)
            )
        }
    }
}
