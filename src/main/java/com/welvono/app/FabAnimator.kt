/*
 * Sets up the chat screen's scroll-to-bottom button: loads its show and hide animations from the
 * theme, wires its clicks, and keeps the button's container in step with the view model's state.
 * The animation fields are assigned before FabUpdater receives this object, so they are already
 * set whenever it reads them. State updates come from a flow collected in the given lifecycle
 * scope.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.map

class FabAnimator(
    fabContainer: ViewGroup,
    fabToBottom: FloatingActionButton,
    tvToBottom: TextView,
    parentStyleValues: ThemeAttributeResolver.StyleAttributeReader,
    viewModel: MessagesViewModel,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    onClickListener: ChatClickListener
) {

    val fabShowAnimation: Animation
    val fabHideAnimation: Animation

    init {
        //fab and tv show/hide-----------------------------------------------------------
        val fabStyleValues = parentStyleValues.resolveThemeRef(R.attr.eltebex_chat_screen_floating_action_button)
        fabShowAnimation = AnimationUtils.loadAnimation(
            fabToBottom.context,
            fabStyleValues.getResourceId(R.attr.eltebex_animation_in),
        ).apply {
            // The show and hide animations get different listener types, and both listeners act on
            // the container, not on the button.
            setAnimationListener(VisibilityOnStartListener(fabContainer))
        }
        fabHideAnimation = AnimationUtils.loadAnimation(
            fabToBottom.context,
            fabStyleValues.getResourceId(R.attr.eltebex_animation_out),
        ).apply {
            setAnimationListener(VisibilityAnimationListener(fabContainer))
        }

        // INVISIBLE rather than GONE, so the container keeps its layout space while hidden.
        fabContainer.visibility = View.INVISIBLE

        // The button gets the shared click listener wrapped with a count of 3, while the updater
        // gets that same listener's onClick as a function reference.
        fabToBottom.setOnClickListener(MultiClickListener(3, onClickListener))

        val fabUpdater = FabUpdater(fabContainer, this, tvToBottom, onClickListener::onClick)
        // Only the first component of each state is passed on, and collectWithPrevious hands
        // update each new value along with the one before it.
        viewModel.state.map { (fabState) -> fabState }.collectWithPrevious(lifecycleCoroutineScope, fabUpdater::update)
    }
}
