/*
 * Final class with no fields or methods, so it carries no state or behaviour.
 */
package com.welvono.app;

public final class ChipsEmptyMarker {
}
