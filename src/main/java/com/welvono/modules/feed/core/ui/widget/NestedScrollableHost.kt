/*
 * Lets a scrollable child inside a ViewPager2 keep drags that the pager would otherwise take. Each
 * intercepted touch finds the nearest ViewPager2 ancestor; a down event tells the parent chain not
 * to intercept. Once a move passes the touch slop, drags across the pager's axis stay with the
 * child. Drags along the axis stay with the child only while the horizontal pager of the visible
 * feed page can still move that way; otherwise the ancestors may intercept again. Up or cancel
 * releases them.
 */
package com.welvono.modules.feed.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.R
import com.welvono.platform.uikit.extension.recyclerView
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2.
 */
open class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var startX = 0f
    private var startY = 0f
    /**
     * Scaled touch slop in pixels; a damped move must exceed it before any choice is made.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Finds the nested horizontal ViewPager2 inside the currently visible page.
     */
    private fun findNestedPager(): ViewPager2? {
        // Takes the view holder bound to the vertical feed pager's current item and returns the
        // horizontal pager inside it; null for a negative position or when no holder is bound.
        val vertical = findViewById<ViewPager2>(R.id.feedViewPager)
        val pos = vertical.currentItem
        if (pos < 0) return null
        val vh = vertical.recyclerView?.findViewHolderForAdapterPosition(pos) ?: return null

        return vh.itemView?.findViewById<ViewPager2>(R.id.feedHorizontalViewPager)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Walk up the hierarchy to the closest ViewPager2 ancestor
        var ancestor: View? = parent as? View
        while (ancestor != null && ancestor !is ViewPager2) {
            ancestor = ancestor.parent as? View
        }
        val parentViewPager = ancestor

        if (parentViewPager != null) {
            val orientation = parentViewPager.orientation

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.x
                    startY = ev.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - startX
                    val dy = ev.y - startY
                    val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // Damping depends on the ancestor's orientation: a horizontal pager counts a
                    // quarter of dx, a vertical one half of dy. With slop 16 on a horizontal
                    // pager, dx = -80 and dy = 10 give 20 and 10, which passes the slop as a
                    // horizontal drag.
                    val scaledDx = dx.absoluteValue * if (isHorizontal) 0.25f else 1f
                    val scaledDy = dy.absoluteValue * if (isHorizontal) 1f else 0.5f

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // True when the stronger axis runs across the pager's orientation.
                        if (isHorizontal == (scaledDy > scaledDx)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Positive means forward, so the dx = -80 above gives 1, toward the
                            // next nested page.
                            val direction = -(if (isHorizontal) dx else dy).sign.toInt()

                            val nestedPager = findNestedPager()
                            val currentNestedIndex = nestedPager?.currentItem ?: 0
                            val nestedItemCount = nestedPager?.adapter?.itemCount ?: 0

                            // The nested pager keeps the gesture only while it can still scroll in that direction
                            val canChildScroll = orientation == ViewPager2.ORIENTATION_HORIZONTAL &&
                                    if (direction > 0) {
                                        // At index 2 of 5 items with direction 1, 2 < 4 holds and
                                        // the nested pager keeps the drag. With no nested pager,
                                        // index and count fall back to 0 and both checks fail. A
                                        // vertical ancestor always gets false.
                                        currentNestedIndex < nestedItemCount - 1
                                    } else {
                                        direction < 0 && currentNestedIndex > 0
                                    }

                            if (canChildScroll) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
