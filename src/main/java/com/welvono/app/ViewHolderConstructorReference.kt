package com.welvono.app

import android.view.View
import com.welvono.app.EltebexFormAdapter as EditTextAdapter

/**
 * A (View, Int) factory that can be passed wherever a holder constructor is expected.
 */
internal object ViewHolderConstructorReference : Function2<View, Int, EditTextAdapter.EditTextViewHolder> {
    override fun invoke(view: View, value: Int): EditTextAdapter.EditTextViewHolder =
        EditTextAdapter.EditTextViewHolder(view, value)
}
