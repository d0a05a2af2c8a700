package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The item holder that ViewHolderFactory2 builds from a view and its view type.
 */
class ItemViewHolders {
    class ViewHolderItem(view: View, val viewType: Int) : RecyclerView.ViewHolder(view)
}
