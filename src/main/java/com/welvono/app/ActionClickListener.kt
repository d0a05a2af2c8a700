/*
 * Turns a view click into a coroutine in the presenter's scope: actionType 0 runs onActionClick, 1
 * runs onItemClick, and any other value runs onAvatarClick.
 */
package com.welvono.app

import android.view.View
import kotlinx.coroutines.launch

class ActionClickListener(private val presenter: NotificationViewHolder, private val actionType:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> presenter.scope.launch { presenter.onActionClick() }
            1 -> presenter.scope.launch { presenter.onItemClick() }
            else -> presenter.scope.launch { presenter.onAvatarClick() }
        }
    }
}
