/*
 * Builds JsonReader.Options for the keys nm, mm and hd once at class load, so a parser can match
 * field names by index in that order.
 */
package com.welvono.app;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonFieldNames {
    public static final JsonReader.Options NAMES;

    static {
        JsonReader.Options of = JsonReader.Options.of("nm", "mm", "hd");
        NAMES = of;
    }
}
