/*
 * Reads the attributes of a given style through the root view's context.
 */
package com.welvono.app

import android.view.View

open class ViewStyler(
    val rootView: View,
    styleId: Int
) {

    val styleValues = ThemeAttributeResolver.StyleAttributeReader(rootView.context, styleId)
}
