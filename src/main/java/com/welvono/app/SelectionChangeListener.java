/*
 * A selection observer that turns a key's state change into an adapter update. It maps the key to
 * a position through the key provider and, when a position exists, hands a SelectionNotifier for
 * that position to the scheduler.
 */
package com.welvono.app;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class SelectionChangeListener<K> extends RecyclerBuilder.SelectionObserver<K> {
    public final RecyclerView.Adapter<?> adapter;
    public final LayoutManagerHolder<K> keyProvider;
    public final Consumer<Runnable> scheduler;

    public SelectionChangeListener(Consumer<Runnable> itemTouchHelper, @NonNull LayoutManagerHolder layoutManagerHolder, @NonNull SelectionTracker selectionTracker, @NonNull RecyclerView.Adapter adapter) {
        // The listener registers with the tracker before the argument checks, so it is already
        // added if a check throws.
        selectionTracker.observers.add(this);
        Preconditions.checkArgument(layoutManagerHolder != null);
        Preconditions.checkArgument(adapter != null);
        this.keyProvider = layoutManagerHolder;
        this.adapter = adapter;
        this.scheduler = itemTouchHelper;
    }

    @Override
    public final void onItemStateChanged(@NonNull K k) {
        int position = this.keyProvider.getPosition(k);
        if (position < 0) {
            // Key has no position in the adapter; nothing to notify.
            Objects.toString(k);
            return;
        }
        // The notification is deferred through the scheduler rather than run here.
        this.scheduler.accept(new SelectionNotifier(this, position));
    }
}
