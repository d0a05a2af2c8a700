/*
 * Subclasses the RecyclerView selection type, adding no members of its own.
 */
package com.welvono.app;

public final class KeyedSet<K> extends androidx.recyclerview.selection.Selection<K> {
}
