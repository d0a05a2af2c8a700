/*
 * Maps each font style to a Typeface, using the system default for CLASSIC and bundled fonts for
 * the other two.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Typeface

enum class FontType {
    CLASSIC,
    SIGN,
    CREDITS;

    fun resolveTypeface(context: Context, italic: Boolean): Typeface =
        when (this) {
            CLASSIC -> Typeface.DEFAULT.let {
                if (italic) Typeface.create(it, Typeface.ITALIC) else it
            }

            // SIGN ignores italic and always loads the same font.
            SIGN -> context.resources.getFont(R.font.pacifico_regular)

            CREDITS -> context.resources.getFont(
                if (italic) R.font.oswald_regular_italic
                else R.font.oswald_regular
            )
        }
}
