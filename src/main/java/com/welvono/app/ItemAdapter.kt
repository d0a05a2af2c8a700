package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holders and actions of an item list (ItemViewFactory, ResetBackgroundListener,
 * PagingViewHolder name them).
 */
class ItemAdapter {
    class ViewHolder(view: View, val type: Int) : RecyclerView.ViewHolder(view)

    open class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    interface Actions : PagingViewHolder.OnItemActionListener
}
