/*
 * Function object that builds a TitleValueHolder from a view and an int, passing both through
 * unchanged.
 */
package com.welvono.app

import android.view.View
import com.welvono.app.TitleValueView.TitleValueHolder

object ViewHolderConstructor : Function2<View, Int, TitleValueHolder> {
    override fun invoke(p1: View, p2: Int): TitleValueHolder {
        return TitleValueHolder(p1, p2)
    }
}
