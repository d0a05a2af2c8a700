/*
 * Builds a ChatOwner.ViewHolder from a view and its view type.
 */
package com.welvono.app

import android.view.View

object ChatItemViewFactory : (View, Int) -> ChatOwner.ViewHolder {
    override fun invoke(view: View, viewType: Int): ChatOwner.ViewHolder {
        return ChatOwner.ViewHolder(view, viewType)
    }
}
