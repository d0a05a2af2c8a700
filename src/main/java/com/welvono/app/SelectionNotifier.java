/*
 * Runnable that notifies the listener's adapter that the item at position changed, passing the
 * payload string "Selection-Changed".
 */
package com.welvono.app;

public final class SelectionNotifier implements Runnable {
    public final SelectionChangeListener adapter;
    public final int position;

    public SelectionNotifier(SelectionChangeListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        this.adapter.adapter.notifyItemChanged(this.position, "Selection-Changed");
    }
}
