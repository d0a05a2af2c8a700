package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder that DefaultViewHolderFactory builds from a view and its view type.
 */
class ItemListAdapter {
    class ViewHolder(view: View, val viewType: Int) : RecyclerView.ViewHolder(view)
}
