/*
 * Loader state that never permits loading, because canLoad returns false; load and reset do
 * nothing.
 */
package com.welvono.app;

public final class EmptyLoadCallback extends RecyclerBuilder.RecyclerBuilderState<Object> {

    @Override
    public boolean canLoad() {
        return false;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onReset() {

    }
}
