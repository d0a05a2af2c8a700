/*
 * Wraps the whole string resource in one clickable span and sets LinkMovementMethod, which turns
 * taps on the span into onClick calls.
 */
package com.welvono.platform.uikit.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/** Shows the string as one link: a tap anywhere on it runs onClick. */
fun TextView.setLinkifiedText(@StringRes textRes: Int, onClick: () -> Unit) {
    val text = SpannableString(context.getString(textRes))
    text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Without this movement method the span is drawn but taps do not reach it.
    movementMethod = LinkMovementMethod.getInstance()
    setText(text)
}
