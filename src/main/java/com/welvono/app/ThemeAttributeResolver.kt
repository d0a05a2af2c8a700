/*
 * Reads single attribute values from a style after mapping the style id through a shared override
 * table. Each getter goes through withAttributes, which opens a one-attribute TypedArray, reads
 * index 0 and recycles it. resolveThemeRef chains to a reader for a style that an attribute
 * references.
 */
package com.welvono.app

import android.content.Context
import android.content.res.TypedArray
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow

object ThemeAttributeResolver {
    // Theme overrides; an id without an entry resolves to itself.
    private val attributeMap = HashMap<Int, Int>()

    fun resolveAttr(attrId: Int): Int {
        return attributeMap[attrId] ?: attrId
    }

    class StyleAttributeReader(
        private val context: Context,
        private val themeResId: Int
    ) {
        fun getColor(attr: Int): Int = withAttributes(attr) { typedArray, index ->
            typedArray.getColorOrThrow(index)
        }

        fun getResourceId(attr: Int): Int = withAttributes(attr) { typedArray, index ->
            typedArray.getResourceIdOrThrow(index)
        }

        /**
         * Returns 0 instead of throwing when the style does not set the attribute.
         */
        fun getOptionalResourceId(attr: Int): Int = withAttributes(attr) { attrs, index ->
            attrs.getResourceId(index, 0)
        }

        fun getString(attr: Int): String = withAttributes(attr) { typedArray, index ->
            typedArray.getStringOrThrow(index)
        }

        fun getRequiredResourceId(attr: Int): Int =
            withAttributes(attr) { typedArray, index ->
                typedArray.getResourceIdOrThrow(index)
            }

        fun resolveThemeRef(attr: Int): StyleAttributeReader {
            val themeRef = getResourceId(attr)
            return StyleAttributeReader(
                context = context,
                themeResId = themeRef
            )
        }

        fun <T> withAttributes(
            attr: Int,
            block: (TypedArray, Int) -> T,
        ): T {
            // The id is mapped on every call, so later changes to the override table also apply to
            // existing readers.
            val appTheme = resolveAttr(themeResId)
            // The array holds only attr, so its value always sits at index 0.
            val typedArray = context.obtainStyledAttributes(
                appTheme,
                intArrayOf(attr)
            )
            try {
                return block(typedArray, 0)
            } finally {
                // Runs in finally, so the array is recycled even when an OrThrow getter throws for
                // a missing attribute.
                typedArray.recycle()
            }
        }
    }
}
