package com.welvono.app

/** Kotlin's string helpers for the Java callers. */
object StringExtensions {

    /** The first character; throws NoSuchElementException for an empty text. */
    @JvmStatic
    fun first(text: CharSequence): Char = text.first()

    /** The text without its first n characters. */
    @JvmStatic
    fun drop(n: Int, text: String): String = text.drop(n)
}
