/*
 * Matches any character Character.isDigit accepts. All instances compare equal and share one fixed
 * hash code.
 */
package com.welvono.app;

public class DigitMatcher implements CharMatchers.Matcher {
    @Override
    public boolean matches(char c) {
        return Character.isDigit(c);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof DigitMatcher);
    }

    @Override
    public int hashCode() {
        return -56329;
    }
}
