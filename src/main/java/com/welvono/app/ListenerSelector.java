package com.welvono.app;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the listener for a touch event by the tool type of its first pointer (the index a
 * listener is inserted at); the default listener serves the tool types that have none.
 */
public final class ListenerSelector<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T defaultListener;

    public ListenerSelector(@NonNull T defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void insert(int index, @NonNull T listener) {
        while (listeners.size() <= index) {
            listeners.add(null);
        }
        listeners.set(index, listener);
    }

    @NonNull
    public T select(@NonNull MotionEvent e) {
        int toolType = e.getToolType(0);
        T listener = toolType >= 0 && toolType < listeners.size() ? listeners.get(toolType) : null;
        return listener != null ? listener : defaultListener;
    }
}
