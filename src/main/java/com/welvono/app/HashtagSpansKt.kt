/*
 * Turns text into a SpannableString in which each "#" tag found by getTags gets a HashtagClickSpan
 * carrying the tag text and the action, and optionally tints the whole text. getTags sets the
 * Logger tag before each debug call that logs the input and the matches.
 */
package com.welvono.app

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object HashtagSpans {

    @JvmStatic
    fun buildHashtagText(text: String, linkColor: Int?, action: (String) -> Unit): SpannableString {
        return SpannableString(text).apply {
            // Empty text returns an empty SpannableString with no spans.
            if (text.isEmpty()) {
                return@apply
            }
            for (tag in getTags(text)) {
                // Regex ranges are end-inclusive while spans are end-exclusive; for "hi #тег" the
                // match covers 3..6, so the span covers 3 until 7.
                setSpan(
                    HashtagClickSpan(tag.value, action),
                    tag.range.start,
                    tag.range.endInclusive + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The colour span covers the whole text from 0 to length, not just the tags.
            linkColor?.let {
                setSpan(
                    ForegroundColorSpan(it),
                    0,
                    length,
                    0
                )
            }
        }
    }

    // Finds "#" tags made of word characters and Cyrillic letters
    private fun getTags(text: String): Sequence<MatchResult> {
        Logger.tag(HashtagSpans::class.java.simpleName)
        Logger.debug("getTags, text = $text")
        if (text.isEmpty()) {
            return emptySequence()
        }
        // The explicit ranges add Cyrillic А–я plus Ё and ё; `+` needs at least one character after "#".
        val matches = Regex("#[\\w\u0401\u0451\u0410-\u044f]+").findAll(text)
        Logger.tag(HashtagSpans::class.java.simpleName)
        Logger.debug("getTags, matches = " + matches.map { it.value }.joinToString())
        return matches
    }
}
