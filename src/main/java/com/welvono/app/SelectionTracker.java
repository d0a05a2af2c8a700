package com.welvono.app;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView selection; the observers it keeps hear each item's change
 * (SelectionChangeListener adds itself).
 */
public class SelectionTracker<K> {
    public final List<RecyclerBuilder.SelectionObserver<K>> observers = new ArrayList<>();
}
