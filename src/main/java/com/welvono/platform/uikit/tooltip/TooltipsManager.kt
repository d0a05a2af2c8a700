/*
 * Builds a TextView for each Tooltip, adds it invisibly to the tooltip's root layout and records
 * it under the anchor's id. After a post, it positions the view from the anchor's and root's
 * screen locations and only then makes it visible. The tips map is the shared state: show refuses
 * an anchor id already in it, find reads from it, and dismiss removes the entry, detaches the view
 * and tells the listener. Both public dismiss paths report fromOutsideClick as false.
 */
package com.welvono.platform.uikit.tooltip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welvono.platform.uikit.R

/**
 * Shows tooltips as text views added to their root layout next to their anchors, one per anchor
 * id. A tap on a tip reports onTipClick; dismissing removes the tip and reports onTipDismissed.
 */
class TooltipsManager(private val listener: TipListener? = null) {

    interface TipListener {
        fun onTipClick(view: View)
        fun onTipDismissed(view: View, anchorId: Int, fromOutsideClick: Boolean)
    }

    /**
     * Keyed by anchor view id and kept in insertion order, so two anchors with the same id share
     * one slot.
     */
    private val tips = LinkedHashMap<Int, View>()

    fun create(builder: Tooltip.Builder): View? = show(builder.build())

    fun show(tooltip: Tooltip): View? {
        val anchorId = tooltip.anchorView.id
        // A second show for an anchor id whose tip is still shown is ignored and returns null.
        if (tips.containsKey(anchorId)) return null
        val tip = TextView(tooltip.context).apply {
            text = tooltip.message
            setTextColor(ContextCompat.getColor(context, R.color.white))
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            elevation = tooltip.elevation
            // Stays invisible until place has set x and y, so it is not seen at its initial
            // position.
            visibility = View.INVISIBLE
        }
        // When the tooltip has no colour, a copy with the default tooltip colour is passed
        // instead. That copy carries only the context, anchor, root, message, position and align.
        TooltipBackgroundConstructor.setBackground(
            tip,
            if (tooltip.backgroundColor != null) tooltip
            else Tooltip.Builder(tooltip.context, tooltip.anchorView, tooltip.rootView, tooltip.message, tooltip.position)
                .setAlign(tooltip.align)
                .setBackgroundColor(ContextCompat.getColor(tooltip.context, R.color.tooltip_background_default_color))
                .build(),
        )
        tip.setOnClickListener { listener?.onTipClick(it) }
        tooltip.rootView.addView(tip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        tips[anchorId] = tip
        // Deferred with post so that place reads the tip's measured width and height after the
        // view has been added.
        tip.post { place(tip, tooltip) }
        return tip
    }

    /** Puts the tip next to its anchor, both measured in the root layout's coordinates. */
    private fun place(tip: View, tooltip: Tooltip) {
        val root = IntArray(2).also { tooltip.rootView.getLocationOnScreen(it) }
        val anchor = IntArray(2).also { tooltip.anchorView.getLocationOnScreen(it) }
        // These are anchor coordinates relative to the root. For example, a root at (0, 100) on
        // screen and an anchor at (40, 300) give (40, 200).
        val ax = anchor[0] - root[0]
        val ay = anchor[1] - root[1]
        val aw = tooltip.anchorView.width
        val ah = tooltip.anchorView.height
        val x = when (tooltip.position) {
            // For a tip beside the anchor, 3 ends it at the anchor's left edge and 4 starts it at
            // the right edge; align does not move x.
            3 -> ax - tip.width
            4 -> ax + aw
            else -> when (tooltip.align) {
                1 -> ax
                2 -> ax + aw - tip.width
                else -> ax + (aw - tip.width) / 2
            }
        }
        val y = when (tooltip.position) {
            // Above: the tip's bottom meets the anchor's top, so ay 200 and a tip height of 50
            // give y 150.
            0 -> ay - tip.height
            1 -> ay + ah
            else -> if (tooltip.align == 3) ay else ay + (ah - tip.height) / 2
        }
        tip.x = (x + tooltip.offsetX).toFloat()
        tip.y = (y + tooltip.offsetY).toFloat()
        tip.visibility = View.VISIBLE
    }

    fun find(anchorId: Int): View? = tips[anchorId]

    fun findAndDismiss(anchor: View): Boolean = dismiss(anchor.id, false)

    fun dismissAll() {
        // The keys are copied first because dismiss removes entries from the map being iterated.
        for (id in tips.keys.toList()) dismiss(id, false)
    }

    private fun dismiss(anchorId: Int, fromOutsideClick: Boolean): Boolean {
        // An anchor id with no tip returns false and calls no listener.
        val tip = tips.remove(anchorId) ?: return false
        (tip.parent as? ViewGroup)?.removeView(tip)
        listener?.onTipDismissed(tip, anchorId, fromOutsideClick)
        return true
    }
}
