/*
 * Parses two numbers as percentages, with or without an enclosing JSON array, and returns them as
 * a ScaleXY multiplied by the given factor.
 */
package com.welvono.app;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;
import java.io.IOException;

public final class PercentPairParser implements ValueParser {
    public static final PercentPairParser INSTANCE = new PercentPairParser();

    @Override
    public final Object parse(JsonReader jsonReader, float f) throws IOException {
        // A token value of 1 marks the start of an array.
        Object obj = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY ? 1 : null;
        if (obj != null) {
            jsonReader.beginArray();
        }
        // Only the first two numbers are read, and any further elements are skipped so that
        // endArray finds the array's close.
        float q = (float) jsonReader.nextDouble();
        float q2 = (float) jsonReader.nextDouble();
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        if (obj != null) {
            jsonReader.endArray();
        }
        // Each value is divided by 100 and multiplied by f, so 50 with f = 2 gives 1.0.
        return new ScaleXY((q / 100.0f) * f, (q2 / 100.0f) * f);
    }
}
