/*
 * Function object that builds a chat item holder from a view and layout value.
 */
package com.welvono.app

import android.view.View

object HolderFactory : (View, Int) -> ChatOwner.ItemHolder {
    override fun invoke(view: View, layout: Int): ChatOwner.ItemHolder {
        return ChatOwner.ItemHolder(view, layout)
    }
}
