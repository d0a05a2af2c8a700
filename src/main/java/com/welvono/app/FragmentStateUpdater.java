/*
 * Runnable that clears the adapter's g_3 flag and then calls its f(), so posting it defers both
 * steps together in that order.
 */
package com.welvono.app;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FragmentStateUpdater implements Runnable {
    public final FragmentStateAdapter adapter;

    public FragmentStateUpdater(FragmentStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        FragmentStateAdapter this_ = adapter;
        this_.g_3 = false;
        this_.f();
    }
}
