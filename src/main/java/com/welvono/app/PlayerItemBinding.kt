/*
 * bind looks up the composition player, the controls overlay and the blocked view by id under the
 * given root view and keeps them together with it.
 */
package com.welvono.app

import android.view.View
import androidx.viewbinding.ViewBindings
import com.welvono.modules.player.ui.CompositionPlayerView

/** The views of feed_child_item_view: one video of a thread. */
class PlayerItemBinding(
    val root: View,
    val compositionPlayer: CompositionPlayerView,
    val controlsOverlay: View,
    val blockedView: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PlayerItemBinding = PlayerItemBinding(
            view,
            view.required(R.id.compositionPlayer),
            view.required(R.id.controlsOverlay),
            view.required(R.id.blockedView),
        )

        /**
         * A missing child throws NullPointerException naming the resource id, so the layout and
         * these ids must match.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
