/*
 * A LinearLayout that always stacks its children vertically and sets an empty click listener,
 * which makes it clickable.
 */
package com.welvono.modules.feed.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.welvono.platform.uikit.extension.dp

class ReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_ORIENTATION = LinearLayout.HORIZONTAL
    }

    private val defaultItemSize by lazy { dp(24, context) }
    private val defaultItemMargin by lazy { dp(16, context) }

    init {
        // Init runs after the super constructor reads attrs, so this overrides any orientation set
        // in XML.
        orientation = VERTICAL
        setOnClickListener {

        }
    }
}
