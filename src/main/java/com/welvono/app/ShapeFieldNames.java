package com.welvono.app;

public final class ShapeFieldNames {
    /**
     * Key list for Lottie's JSON reader, matched by position when parsing: "nm", "r" and "hd".
     */
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options NAMES = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "r", "hd");
}
