/*
 * Handles clicks for two unrelated screens, chosen by kind: 0 passes the feed entity, user and the
 * model's isOpenRecordScreen flag to the HUD's reaction callback, and any other value starts video
 * playback of a chat message's file in its container, then refreshes that message's controls. Each
 * branch casts the four untyped constructor values, so they must match the chosen kind or the
 * click fails with a cast error.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

class AnswerClickListener(
    private val owner: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val model: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val hud = owner as FeedRedesignHudView
                val entity = payload as FeedEntity
                val user = extra as AuthUser?
                val currentModel = model as FeedCurrentUiModel
                val flag = currentModel.isOpenRecordScreen
                // Nothing is reported while onReactionSelected is null.
                hud.onReactionSelected?.invoke(entity, user, flag)
            }
            else -> {
                val chat = owner as ChatOwner
                val holder = payload as ChatOwner.MessageViewHolder
                val doOnCancelPlay = extra as Function0<Unit>
                val doOnControlsVisibilityChanged = model as Function1<*, *>
                val controller = chat.playerController
                val container = holder.binding.container
                val content = holder.eltebexFile.content
                val name = holder.eltebexFile.name
                controller.startPlayback(container, content, name, PlayerController2.PlayerType.VIDEO, doOnCancelPlay, doOnControlsVisibilityChanged)
                holder.updateControls()
            }
        }
    }
}
