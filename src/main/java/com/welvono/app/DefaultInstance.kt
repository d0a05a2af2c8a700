package com.welvono.app

import android.text.SpannableString

/**
 * The feeds' hashtag use case (DefaultInstanceProvider builds it for the feed view models): a
 * description with its hashtags as click spans, through [HashtagSpans].
 */
class DefaultInstance : HashTagUseCase {
    override fun buildSpannable(text: String, linkColor: Int?, action: (String) -> Unit): SpannableString =
        HashtagSpans.buildHashtagText(text, linkColor, action)
}
