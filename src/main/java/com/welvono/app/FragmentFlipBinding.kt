/*
 * Holds the flip screen's views: two card frames, the partner's player texture, the camera preview
 * texture, a pick-video button and the record panel. inflate looks each one up under the inflated
 * root and throws NullPointerException naming the resource of any missing id.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanel
import com.welvono.modules.player.PlayerViewTexture

/** Binding for fragment_flip: the partner's video beside the camera preview, and the record panel. */
class FragmentFlipBinding(
    private val rootView: ConstraintLayout,
    val cardViewParent: MaterialCardView,
    val partnerVideoView: PlayerViewTexture,
    val cardViewPreview: MaterialCardView,
    val preview: TextureView,
    val pickVideoButton: ImageButton,
    val recordPanel: CameraRecordPanel,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFlipBinding {
            val view = inflater.inflate(R.layout.fragment_flip, parent, false)
            // A null parent skips the add, even when attaching is requested.
            if (attachToParent) parent?.addView(view)
            // The type T is inferred from the constructor parameter each call fills, so every
            // lookup is cast to that view type.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentFlipBinding(
                view as ConstraintLayout, child(R.id.cardViewParent), child(R.id.partnerVideoView),
                child(R.id.cardViewPreview), child(R.id.preview), child(R.id.pickVideoButton),
                child(R.id.record_panel)
            )
        }
    }
}
