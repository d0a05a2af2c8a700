/*
 * Marker interface with no members; types opt in by implementing it.
 */
package com.welvono.app;

public interface ChipzTag {
}
