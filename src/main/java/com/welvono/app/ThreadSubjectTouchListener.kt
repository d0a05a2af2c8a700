package com.welvono.app

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class ThreadSubjectTouchListener(val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {
    /**
     * Returns null when no child lies under the touch point. Any child whose holder is not a
     * SelectableViewHolder throws ClassCastException.
     */
    override fun getItemDetails(event: MotionEvent): ThreadSubjectItemDetails? {
        val childView = recyclerView.findChildViewUnder(event.x, event.y)
        return if (childView != null) ThreadSubjectItemDetails(recyclerView.getChildViewHolder(childView) as SelectableViewHolder)
        else null
    }
}
