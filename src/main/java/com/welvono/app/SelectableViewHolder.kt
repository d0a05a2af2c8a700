package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectableViewHolder(itemView: View, private val selectionTracker: RecyclerBuilder<Long>) : RecyclerView.ViewHolder(itemView){
    /**
     * Null until a key is assigned from outside.
     */
    var selectedKey: Long? = null
}
