package com.welvono.app

import android.text.style.ClickableSpan
import android.view.View

/** A tapped hashtag of a text: hands the tag to action. */
class HashtagClickSpan(private val tag: String, private val action: (String) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = action(tag)
}
