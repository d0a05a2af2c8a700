package com.welvono.app

import android.text.SpannableString

/**
 * Turns the hashtags of a text into links.
 */
interface HashTagUseCase {
    fun buildSpannable(text: String, linkColor: Int?, action: (String) -> Unit): SpannableString
}
