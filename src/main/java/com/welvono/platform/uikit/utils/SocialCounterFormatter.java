/*
 * Formats social counters for display. format leaves values up to 999 as plain digits; larger
 * values are divided by a power of 1000 and shown with at most one decimal and a unit suffix.
 * formatComma groups the digits in threes.
 */
package com.welvono.platform.uikit.utils;

import com.welvono.app.StringExtensions;
import com.welvono.app.StringFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public final class SocialCounterFormatter {

    private static final int MAX_NOT_FORMATTED_VALUE = 999;
    @NotNull
    public static final SocialCounterFormatter INSTANCE = new SocialCounterFormatter();

    @NotNull
    private static final String[] units = new String[] { "", " K", " M", " B", " T" };

    private SocialCounterFormatter() {

    }

    @NotNull
    public static String format(long input) {
        String result;
        int index;
        if (input <= MAX_NOT_FORMATTED_VALUE) {
            result = String.valueOf(input);
        } else {
            double b = (double) input;
            // Integer part of the base-1000 logarithm: 1,234 gives 1 and 5,600,000 gives 2.
            index = (int) (Math.log10(b) / Math.log10(1000.0));
            // Rounding can reach the next unit. For 999,999 the index is 1, and 999.999 rounds to
            // 1000.0, so the index moves to 2 and the result is "1 M", not "1,000 K". The length
            // check stops the index from moving past the last suffix.
            if (index < units.length - 1 && new BigDecimal(b / Math.pow(1000.0, (double) index)).setScale(1, RoundingMode.HALF_EVEN).compareTo(BigDecimal.valueOf(1000L)) >= 0) {
                index++;
            }
            // "#,##0.#" keeps at most one decimal and drops a trailing zero: 1,234 becomes "1.2 K"
            // and 1,000 becomes "1 K".
            result = StringFormatter.concat(new DecimalFormat("#,##0.#").format((double) input / Math.pow(1000.0, (double) index)), units[index]);
        }
        return result;
    }

    @NotNull
    public String formatComma(long input) {
        String value = String.valueOf(input);
        StringBuilder parts = new StringBuilder(value);
        int counter = 0;
        // The loop walks right to left so each insert lands left of positions not yet visited. For
        // "123456" commas go in at 3 and at 0, giving ",123,456".
        for (int i = value.length(); i > 0; --i) {
            if (++counter == 3) {
                parts.insert(i - 1, ",");
                counter = 0;
            }
        }
        // That leading comma is dropped here.
        return (StringExtensions.first(parts.toString()) == ',') ? StringExtensions.drop(1, parts.toString()) : parts.toString();
    }

}
