package com.welvono.app

import android.content.res.TypedArray

/** Reads a style attribute as text; null when the style leaves it unset. */
object StringAttrReader : (TypedArray, Int) -> String? {
    override fun invoke(attributes: TypedArray, index: Int): String? = attributes.getString(index)
}
