/*
 * Routes a click on one of a comment's controls to the matching handler in the owner's actions,
 * passing the owner's current comment.
 */
package com.welvono.app

import android.view.View

// The control index selects which comment action a click triggers.
class ControlClickListener(val owner: ItemOwner, val control: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Indices 0 to 5 map to fixed actions; any other index reports the comment. A null comment
        // makes every click do nothing.
        when (control) {
            0 -> owner.comment?.let { owner.actions.onEdit(it) }
            1 -> owner.comment?.let { owner.actions.onDelete(it) }
            2 -> owner.comment?.let { owner.actions.onLike(it) }
            3 -> owner.comment?.let { owner.actions.onReply(it) }
            4 -> owner.comment?.let { owner.actions.onShowReplies(it) }
            5 -> owner.comment?.let { owner.actions.onHideReplies(it) }
            else -> owner.comment?.let { owner.actions.onReport(it) }
        }
    }
}
