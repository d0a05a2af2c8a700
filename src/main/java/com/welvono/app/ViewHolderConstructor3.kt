/*
 * Stateless function object that builds a ChatOwner.ViewHolder from a view and an int.
 */
package com.welvono.app

import android.view.View

object ViewHolderConstructor3 : (View, Int) -> ChatOwner.ViewHolder {
    override fun invoke(p1: View, p2: Int): ChatOwner.ViewHolder {
        return ChatOwner.ViewHolder(p1, p2)
    }
}
