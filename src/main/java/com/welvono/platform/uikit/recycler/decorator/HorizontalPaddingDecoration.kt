package com.welvono.platform.uikit.recycler.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The given padding before the first and after the last item of a horizontal list.
 */
class HorizontalPaddingDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = padding
        if (position == state.itemCount - 1) outRect.right = padding
    }
}
