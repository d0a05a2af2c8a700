/*
 * Creates a CheckBoxViewHolder from a view and data type, as a two-argument function.
 */
package com.welvono.app

import android.view.View
import com.welvono.app.EltebexFormAdapter.CheckBoxViewHolder

object ItemViewCreator : Function2<View, Int, CheckBoxViewHolder> {
        override fun invoke(view: View, dataType: Int) = CheckBoxViewHolder(view, dataType)
    }
