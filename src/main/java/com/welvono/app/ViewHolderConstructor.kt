package com.welvono.app

import android.view.View

/**
 * The function form of the TitleValueHolder constructor, passing both arguments unchanged.
 */
object ViewHolderConstructor : Function2<View, Int, TitleValueHolder> {
    override fun invoke(p1: View, p2: Int): TitleValueHolder {
        return TitleValueHolder(p1, p2)
    }
}
