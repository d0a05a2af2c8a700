/*
 * Ignores every scrollTo and scrollBy request, so its text content never scrolls through these
 * methods.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class TagsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialTextView(context, attrs, defStyleAttr) {
    override fun scrollTo(x: Int, y: Int) {}

    override fun scrollBy(x: Int, y: Int) {}
}
