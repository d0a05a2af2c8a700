/*
 * Builds a horizontal row of ImageView dots from styled attributes at construction and marks one
 * of them as selected. setDotSelection repaints every dot with either the selected or the
 * unselected drawable, and dot() falls back to a drawn circle when no resource is set. A click on
 * a dot selects it, whether through the dot's own listener or through handleClick.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * A row of dots_count dots; the dot at the selected position shows selected_dot_resource, the
 * others unselected_dot_resource (a light or a dark circle when none is given).
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Drawable resource ids, 0 when the attribute is absent.
     */
    private val selectedDot: Int
    private val unselectedDot: Int

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
        // Three dots by default; the count is fixed once the view is built.
        val count = a.getInt(R.styleable.DotsIndicator_dots_count, 3)
        // 8 dp in pixels, such as 16 px at density 2.0, used as the default width, height and
        // spacing.
        val size = (8 * resources.displayMetrics.density).toInt()
        val width = a.getDimensionPixelSize(R.styleable.DotsIndicator_dot_width, size)
        val height = a.getDimensionPixelSize(R.styleable.DotsIndicator_dot_height, size)
        val margin = a.getDimensionPixelSize(R.styleable.DotsIndicator_margins_between_dots, size)
        selectedDot = a.getResourceId(R.styleable.DotsIndicator_selected_dot_resource, 0)
        unselectedDot = a.getResourceId(R.styleable.DotsIndicator_unselected_dot_resource, 0)
        a.recycle()
        repeat(count) { index ->
            val dot = ImageView(context)
            dot.setOnClickListener { setDotSelection(index) }
            // Only dots after the first get a start margin, so the spacing falls between dots:
            // three 16 px dots with 16 px gaps take 80 px.
            addView(dot, LayoutParams(width, height).apply { if (index > 0) marginStart = margin })
        }
        // The first dot starts selected.
        setDotSelection(0)
    }

    /**
     * A position outside 0 until childCount, such as -1, shows every dot as unselected without an
     * error.
     */
    fun setDotSelection(position: Int) {
        for (index in 0 until childCount) {
            (getChildAt(index) as ImageView).setImageDrawable(dot(index == position))
        }
    }

    private fun dot(selected: Boolean): Drawable {
        val res = if (selected) selectedDot else unselectedDot
        // A resource that fails to load also falls back to the circle.
        if (res != 0) ContextCompat.getDrawable(context, res)?.let { return it }
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // White marks the selected dot and dark gray the others.
            setColor(if (selected) Color.WHITE else Color.DKGRAY)
        }
    }

    companion object {
        /**
         * A click on one of the dots selects it.
         */
        @JvmStatic
        fun handleClick(indicator: DotsIndicator, view: View) {
            // indexOfChild gives -1 for a view that isn't one of the dots, and that click is
            // ignored.
            val index = indicator.indexOfChild(view)
            if (index >= 0) indicator.setDotSelection(index)
        }
    }
}
