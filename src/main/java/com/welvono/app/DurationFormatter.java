/*
 * Formats a signed millisecond duration into the shared char buffer bufferUnit and returns how
 * many chars were written. The output is a sign, then days, hours, minutes, seconds and
 * milliseconds, so 61500 gives "+1m1s500ms". appendUnit writes one number and its unit letter and
 * returns the next free position.
 */
package com.welvono.app;

public final class DurationFormatter {
    public static char[] bufferUnit = new char[24];
    public static final Object lock = new Object();

    public static int formatDuration(long durationMillis) {
        long duration = durationMillis;
        if (bufferUnit.length < 0) {
            bufferUnit = new char[0];
        }
        char[] chars = bufferUnit;
        // Zero writes just "0" with no sign and returns 1.
        if (duration == 0) {
            chars[0] = 48;
            return 1;
        }
        char sign;
        if (duration > 0) {
            sign = 43;
        } else {
            sign = 45;
            duration = -duration;
        }
        int ms = (int) (duration % 1000);
        int seconds = (int) Math.floor((double) (duration / 1000));
        int days = 0;
        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= 86400 * days;
        }
        int hours = 0;
        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        int minutes = 0;
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        chars[0] = sign;
        boolean hasPrefix;
        int pos = appendUnit(chars, days, 'd', 1, false, 0);
        // pos stays 1 until a unit is written, so leading zero units are dropped while later zero
        // units still print: 3601000 gives "+1h0m1s0ms".
        hasPrefix = pos != 1;
        pos = appendUnit(chars, hours, 'h', pos, hasPrefix, 0);
        hasPrefix = pos != 1;
        pos = appendUnit(chars, minutes, 'm', pos, hasPrefix, 0);
        hasPrefix = pos != 1;
        pos = appendUnit(chars, seconds, 's', pos, hasPrefix, 0);
        // Milliseconds always print; the trailing 's' after the 'm' completes the "ms" suffix.
        pos = appendUnit(chars, ms, 'm', pos, true, 0);
        int pos2 = pos + 1;
        chars[pos] = 's';
        return pos2;
    }

    public static int appendUnit(char[] buffer, int value, char unit, int pos, boolean always, int minDigits) {
        char[] cArr = buffer;
        if (always || value > 0) {
            int start = pos;
            // The shown calls pass minDigits 0, so padding comes only from the value itself: 500
            // writes three digits, 5 writes one.
            if ((always && minDigits >= 3) || value > 99) {
                int dig = value / 100;
                cArr[pos] = (char) (dig + 48);
                pos++;
                value -= dig * 100;
            }
            // start != pos keeps the tens digit once a hundreds digit was written, so 105 prints
            // "105" rather than "15".
            if ((always && minDigits >= 2) || value > 9 || start != pos) {
                int dig2 = value / 10;
                cArr[pos] = (char) (dig2 + 48);
                pos++;
                value -= dig2 * 10;
            }
            cArr[pos] = (char) (value + 48);
            pos++;
            cArr[pos] = unit;
            pos++;
        }
        return pos;
    }
}
