/*
 * A rounded notification card that inflates its layout into itself, checks that its button,
 * divider and title are present, styles its own background and padding, and sends button clicks to
 * an optional callback. The button listener reads the callback property on every click, so the
 * callback can be set or replaced at any time after construction.
 */
package com.welvono.modules.legal.presentation.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.R
import androidx.core.content.ContextCompat
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.welvono.platform.uikit.extension.dp

class RecommendSystemNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Read on each click of the notification button; while it is null, clicks do nothing.
     */
    var onNotificationClickAction: Function0<Unit>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_recommender_notification_view, this)

        // Each required view is searched for under this view. If one is missing, construction
        // fails at once with that view's resource name instead of failing later on a null.
        val button = findViewByIdRecursive(R.id.notificationButton, this) as TextView?
        if (button == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.notificationButton)
            )
        }
        val divider = findViewByIdRecursive(R.id.notificationDivider, this)
        if (divider == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.notificationDivider)
            )
        }
        val title = findViewByIdRecursive(R.id.notificationTitle, this) as TextView?
        if (title == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.notificationTitle)
            )
        }

        setBackgroundResource(R.drawable.bg_round_shape_8dp)
        // Tints the rounded drawable set on the line above with the inverse surface color.
        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, com.welvono.platform.uikit.R.color.colorSurfaceInverse)
        )

        // The same dp-based amount pads all four sides.
        val dp10 = 10.dp(context)
        setPadding(dp10, dp10, dp10, dp10)

        button.setOnClickListener { onNotificationClickAction?.invoke() }

    }

}
