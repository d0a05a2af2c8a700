/*
 * Empty interface with no members, usable as a type tag.
 */
package com.welvono.app;

public interface Marker3 {
}
