/*
 * A Material bottom navigation bar with the design's fixed icon size, paddings, text appearance
 * and colors, plus a small circular drawable badge that can be put on any tab. The init block
 * applies the styling once. addCustomBadge calls removeCustomBadge first, so a tab keeps at most
 * one badge. removeCustomBadge treats an item view's third child as the badge.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView

@Keep
class BottomTabBar @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : BottomNavigationView(context, set, defStyleAttr) {

    init {
        itemIconSize = DESIGN_ICON_ITEM_SIZE.dp(context)
        itemIconTintList = null
        labelVisibilityMode = LABEL_VISIBILITY_LABELED
        stateListAnimator = null
        elevation = 0f
        itemTextAppearanceActive = R.style.Theme_ESN_BottomNavBarTextAppearance
        itemTextAppearanceInactive = R.style.Theme_ESN_BottomNavBarTextAppearance
        itemTextColor = context.getColorStateList(R.color.bottom_menu_text_color_selector)
        itemIconTintList = context.getColorStateList(R.color.bottom_menu_text_color_selector)
        itemPaddingTop = DESIGN_PADDING_TOP.dp(context)
        itemPaddingBottom = DESIGN_PADDING_BOTTOM.dp(context)
    }

    override fun getSuggestedMinimumHeight(): Int {
        // Reports a fixed minimum height built from 60 and the current context, whatever the item
        // content.
        return 60.dp(context)
    }

    fun addCustomBadge(id: Int, @DrawableRes background: Int) {
        removeCustomBadge(id)
        // The id must belong to an item in this bar; otherwise the lookup gives null and the
        // non-null assignment throws.
        val itemView: BottomNavigationItemView = findViewById(id)
        val view = LayoutInflater.from(context).inflate(R.layout.tab_bar_circle_badge, this, false)
        view.background = context.getDrawable(background)
        // A 6 by 6 badge pinned to the tab's top-end corner.
        val params = FrameLayout.LayoutParams(
            6.dp(context),
            6.dp(context),
            Gravity.TOP or Gravity.END
        )
        params.setMargins(0, 6.dp(context), 21.dp(context), 0)
        view.layoutParams = params
        itemView.addView(view)
    }

    fun removeCustomBadge(id: Int) {
        val itemView: BottomNavigationItemView = findViewById(id)
        // Only a child at index 2 is taken as the badge, so an item with any other child count is
        // left untouched.
        if (itemView.childCount == 3) {
            itemView.removeViewAt(2)
        }
    }

    companion object {
        private const val DESIGN_ICON_ITEM_SIZE = 28
        private const val DESIGN_PADDING_TOP = 7
        private const val DESIGN_PADDING_BOTTOM = 12
    }
}
