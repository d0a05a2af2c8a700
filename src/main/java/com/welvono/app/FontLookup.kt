package com.welvono.app

import android.graphics.Typeface

/**
 * FontLookup obtains the [Typeface] for a given font info and style.
 */
object FontLookup {

    /**
     * Starts empty, so every lookup throws until entries are assigned.
     */
    var fontEntries: List<FontEntry> = emptyList()

    /**
     * Finds a [Typeface] from the registered font entries.
     */
    fun findTypeface(fontFamily: FontType, italic: Boolean): Typeface {
        // first throws NoSuchElementException when no entry matches both family and italic flag.
        return fontEntries.first { entry ->
            entry.fontFamily == fontFamily && italic == entry.italic
        }.typeFace
    }

    /**
     * Creates a [TypefaceSpec] for the given family and attribute
     */
    fun createFontStyle(fontFamily: FontType, fontAttribute: FontWeight) =
        TypefaceSpec(
            findTypeface(
                fontFamily = fontFamily,
                italic = fontAttribute == FontWeight.ITALIC
            ),
            fontFamily,
            fontAttribute
        )

    class FontEntry(val fontFamily: FontType, val italic: Boolean, val typeFace: Typeface)
}
