/*
 * A base view holder for RecyclerView rows whose root view is a ConstraintLayout, where subclasses
 * bind one item of type T.
 */
package com.welvono.app

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class ConstraintViewHolder<T>(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(item: T)
}
