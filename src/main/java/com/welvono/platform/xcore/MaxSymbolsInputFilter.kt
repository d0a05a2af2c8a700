package com.welvono.platform.xcore

import android.text.InputFilter
import android.text.Spanned

/** Caps a field at max symbols (code points, so an emoji counts once), cutting what is typed or pasted. */
class MaxSymbolsInputFilter(private val max: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val keep = max - (Character.codePointCount(dest, 0, dest.length) - Character.codePointCount(dest, dstart, dend))
        return when {
            keep <= 0 -> ""
            keep >= Character.codePointCount(source, start, end) -> null
            else -> source.subSequence(start, Character.offsetByCodePoints(source, start, keep))
        }
    }
}
