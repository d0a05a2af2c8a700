package com.welvono.app;

/**
 * One step of a data class's hash (ChipsLayoutSpec.hashCode): adds the value's hash, then
 * multiplies.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
