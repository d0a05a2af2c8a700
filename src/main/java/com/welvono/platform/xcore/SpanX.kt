package com.welvono.platform.xcore

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes

/**
 * Gives the last occurrence of [text] in this builder the text appearance [style]; the builder is
 * unchanged when [text] does not occur.
 */
fun SpannableStringBuilder.span(context: Context, @StyleRes style: Int, text: String): SpannableStringBuilder {
    val start = lastIndexOf(text)
    if (start >= 0 && text.isNotEmpty()) {
        setSpan(TextAppearanceSpan(context, style), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
