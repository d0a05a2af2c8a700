/*
 * Chooses a tooltip's background drawable from its position, its alignment and the layout
 * direction, then tints the drawable and sets it on the tip view. setBackground picks a helper for
 * the side the tooltip sits on. That helper maps the alignment and RTL state to a drawable
 * resource, and setTipBackground loads, tints and assigns it. The object keeps no state, so its
 * methods can be called in any order.
 */
package com.welvono.platform.uikit.tooltip

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.welvono.platform.uikit.R

object TooltipBackgroundConstructor {

    /**
     * Tints only when a color is given, so a null tint keeps the resource's own colors; a missing
     * drawable is returned as null.
     */
    private fun getTintedDrawable(context: Context, drawableId: Int, tintColor: Int?): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        if (tintColor != null) {
            drawable?.setTint(tintColor)
        }
        return drawable
    }

    private fun setTipBackground(view: View, resId: Int, tintColor: Int?) {
        val drawable = getTintedDrawable(view.context, resId, tintColor)
        return setViewBackground(view, drawable)
    }

    /**
     * The arrow points down. Align 0 centers it, and under RTL align 1 and 2 swap their side
     * drawables, so align 1 gets the down-right arrow. Other align values leave the background
     * unchanged.
     */
    private fun setTooltipAboveBackground(view: View, tooltip: Tooltip) {
        val resId = when (tooltip.align) {
            0 -> R.drawable.tooltip_arrow_down
            1 -> if (!UiUtils.isRtl()) R.drawable.tooltip_arrow_down_left else R.drawable.tooltip_arrow_down_right
            2 -> if (!UiUtils.isRtl()) R.drawable.tooltip_arrow_down_right else R.drawable.tooltip_arrow_down_left
            else -> return
        }
        return setTipBackground(view, resId, tooltip.backgroundColor)
    }

    private fun setTooltipBelowBackground(view: View, tooltip: Tooltip) {
        val resId = when (tooltip.align) {
            0 -> R.drawable.tooltip_arrow_up
            1 -> if (!UiUtils.isRtl()) R.drawable.tooltip_arrow_up_left else R.drawable.tooltip_arrow_up_right
            2 -> if (!UiUtils.isRtl()) R.drawable.tooltip_arrow_up_right else R.drawable.tooltip_arrow_up_left
            else -> return
        }
        return setTipBackground(view, resId, tooltip.backgroundColor)
    }

    /**
     * In LTR the arrow points right, with the top variant for align 3. In RTL the left arrow is
     * used for every alignment.
     */
    private fun setTooltipLeftToBackground(view: View, tooltip: Tooltip) {
        if (!UiUtils.isRtl()) {
            val resId = when (tooltip.align) {
                3 -> R.drawable.tooltip_arrow_right_top
                else -> R.drawable.tooltip_arrow_right
            }
            return setTipBackground(view, resId, tooltip.backgroundColor)
        }
        return setTipBackground(view, R.drawable.tooltip_arrow_left, tooltip.backgroundColor)
    }

    private fun setTooltipNoArrowBackground(view: View, tintColor: Int?) {
        return setTipBackground(view, R.drawable.tooltip_no_arrow, tintColor)
    }

    /**
     * This mirrors setTooltipLeftToBackground: LTR always gets the left arrow, and RTL gets the
     * right arrow with the align 3 top variant.
     */
    private fun setTooltipRightToBackground(view: View, tooltip: Tooltip) {
        if (!UiUtils.isRtl()) return setTipBackground(
            view,
            R.drawable.tooltip_arrow_left,
            tooltip.backgroundColor
        )
        val resId = when (tooltip.align) {
            3 -> R.drawable.tooltip_arrow_right_top
            else -> R.drawable.tooltip_arrow_right
        }
        return setTipBackground(view, resId, tooltip.backgroundColor)
    }

    private fun setViewBackground(view: View, drawable: Drawable?) {
        // A null drawable clears the background.
        view.background = drawable
    }

    fun setBackground(tipView: View, tooltip: Tooltip) {
        // Hiding the arrow takes priority over position, so the no-arrow drawable is used even for
        // a mapped position.
        if (tooltip.hideArrow()) {
            return setTooltipNoArrowBackground(tipView, tooltip.backgroundColor)
        }
        // Position 2 and any other unmapped value return without touching the background.
        when (tooltip.position) {
            0 -> setTooltipAboveBackground(tipView, tooltip)
            1 -> setTooltipBelowBackground(tipView, tooltip)
            3 -> setTooltipLeftToBackground(tipView, tooltip)
            4 -> setTooltipRightToBackground(tipView, tooltip)
            else -> return
        }
    }
}
