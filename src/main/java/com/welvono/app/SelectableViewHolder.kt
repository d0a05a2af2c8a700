/*
 * Row holder that keeps its selection tracker and a Long selection key, null until assigned.
 */
package com.welvono.app

import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView

class SelectableViewHolder(itemView: View, val selectionTracker: SelectionTracker<Long>) : RecyclerView.ViewHolder(itemView){
    var selectionKey: Long? = null
}
