/*
 * Holds the standard base64 alphabet as a byte array, built once when the class loads from the
 * UTF-8 encoding of the table string.
 */
package com.welvono.app;

import okio.ByteString;
import org.jetbrains.annotations.NotNull;

public final class Base64Constants {
    @NotNull
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteString empty = ByteString.EMPTY;
        STANDARD_ALPHABET = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
