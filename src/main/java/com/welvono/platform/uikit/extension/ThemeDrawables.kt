/*
 * Looks the attribute up in the context's theme, following references, and loads the resource it
 * names as a drawable through AppCompat.
 */
package com.welvono.platform.uikit.extension

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/** The theme's borderless ripple (?attr/selectableItemBackgroundBorderless) for this view. */
fun View.getSelectableItemBackgroundBorderless(): Drawable? {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
    // A zero resourceId means the attribute gave no resource, so null is returned.
    return if (value.resourceId != 0) AppCompatResources.getDrawable(context, value.resourceId) else null
}
