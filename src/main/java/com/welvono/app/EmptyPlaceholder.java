/*
 * Final class with no members; it holds no state and defines no behavior.
 */
package com.welvono.app;

public final class EmptyPlaceholder {
}
