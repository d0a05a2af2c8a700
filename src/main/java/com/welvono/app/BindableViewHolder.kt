/*
 * Base view holder over a ConstraintLayout whose subclasses fill the row from a RepeatShortEntity.
 */
package com.welvono.app

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder(view: ConstraintLayout) :
    RecyclerView.ViewHolder(view) {
    abstract fun bind(entity: RepeatShortEntity)
}
