package com.welvono.app;

public final class ShapeFieldNames {
    /**
     * The three JSON key names, built once into a static Names and shared by all readers.
     */
    public static final JsonFieldReader.Names NAMES = JsonFieldReader.Names.of("nm", "r", "hd");
}
