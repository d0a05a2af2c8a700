/*
 * Supplies a single InputFilter for text input that rejects entered text containing emoji-like
 * characters; getFilter builds a new array on each call.
 */
package com.welvono.platform.uikit.utils;

import android.text.InputFilter;

import org.jetbrains.annotations.NotNull;

public final class EmojiFilter {

    @NotNull
    public static final EmojiFilter INSTANCE = new EmojiFilter();

    private EmojiFilter() {

    }

    @NotNull
    public InputFilter[] getFilter() {
        return new InputFilter[] {
                (source, start, end, dest, dstart, dend) -> {
                    for (int i = start; i < end; i++) {
                        int type = Character.getType(source.charAt(i));

                        // One match discards the whole inserted range, not just that character.
                        // Pasting "ab" followed by an emoji drops the entire paste, because the
                        // emoji's UTF-16 surrogate pair hits SURROGATE.
                        if (type == Character.NON_SPACING_MARK || type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                            return "";
                        }
                    }
                    // Null keeps the source unchanged.
                    return null;
                },
        };
    }

}
