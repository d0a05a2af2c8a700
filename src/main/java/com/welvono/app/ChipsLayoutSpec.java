/*
 * Immutable bundle of chip entries, a separator character, a ratio, and prefix and suffix strings.
 */
package com.welvono.app;

import java.util.ArrayList;
import java.util.List;

public final class ChipsLayoutSpec {
    public final List<ChipEntry> entries;

    public final char separator;
    public final double ratio;
    public final String prefix;
    public final String suffix;

    public ChipsLayoutSpec(ArrayList entries, char separator, double ratio, String prefix, String suffix) {
        this.entries = entries;
        this.separator = separator;
        this.ratio = ratio;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final int hashCode() {
        // Only suffix, separator and prefix feed the hash; entries and ratio do not, so specs that
        // differ only there hash alike.
        int hash = HashCombiner.combine(this.suffix, this.separator * 31, 31);
        return this.prefix.hashCode() + hash;
    }
}
