package com.welvono.app;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/**
 * Reads one value from Lottie's JSON reader, scaled by scale (Lottie's ValueParser, which is
 * package-private in com.airbnb.lottie.parser).
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
