/*
 * RecyclerView item touch listener that forwards each event to one listener chosen by a
 * ListenerSelector, unless interception has been disallowed. A disallow request holds until the
 * next ACTION_DOWN or a reset call, after which events are forwarded again.
 */
package com.welvono.app;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;

public final class TouchInterceptor implements RecyclerView.OnItemTouchListener, DisallowState {
    public final ListenerSelector<RecyclerView.OnItemTouchListener> listeners = new ListenerSelector<>(new DefaultSelector());
    public boolean disallowIntercept;

    @Override
    public final boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Action 0 is ACTION_DOWN: a new gesture clears an earlier disallow request before the
        // decision is made.
        if (this.disallowIntercept && e.getActionMasked() == 0) {
            this.disallowIntercept = false;
        }

        // While interception is disallowed, the selector is not consulted at all.
        return !this.disallowIntercept && this.listeners.select(e).onInterceptTouchEvent(rv, e);
    }

    @Override
    public final void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!this.disallowIntercept) {
            this.listeners.select(e).onTouchEvent(rv, e);
        }

    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // Only true is stored. A false request does not re-enable forwarding; that waits for the
        // next down event or for reset.
        if (disallow) {
            this.disallowIntercept = disallow;
        }

    }

    @Override
    public final boolean isDisallowIntercept() {
        return this.disallowIntercept;
    }

    public final void insertListener(int index, @NonNull RecyclerView.OnItemTouchListener listener) {
        // Rejects null with IllegalArgumentException before the listener list is touched.
        Preconditions.checkArgument(listener != null);
        this.listeners.insert(index, listener);
    }

    @Override
    public final void reset() {
        this.disallowIntercept = false;
    }
}
