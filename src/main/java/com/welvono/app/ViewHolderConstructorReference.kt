/*
 * Two-argument factory that builds an EditTextViewHolder from a view and an Int.
 */
package com.welvono.app

import android.view.View

internal object ViewHolderConstructorReference : Function2<View, Int, EltebexFormAdapter.EditTextViewHolder> {
    override fun invoke(view: View, value: Int): EltebexFormAdapter.EditTextViewHolder =
        EltebexFormAdapter.EditTextViewHolder(view, value)
}
