/*
 * A Runnable that, when run, gives transition names to two parallel sets of views. For each index
 * below count it names views[i] with names[i] and targetViews[i] with targetNames[i]. The lists
 * are stored by reference, so changes made before run are what gets applied. Each list must hold
 * at least count elements, or get throws IndexOutOfBoundsException.
 */
package com.welvono.app;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TransitionNamesApplier implements Runnable
{
    public final ArrayList<String> names;
    public final ArrayList<View> views;
    public final ArrayList<String> targetNames;
    public final int count;
    public final ArrayList<View> targetViews;
    public TransitionNamesApplier(int count, ArrayList<View> views, ArrayList<String> names, ArrayList<View> targetViews, ArrayList<String> targetNames) {
        this.count = count;
        this.views = views;
        this.names = names;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            View sharedView = views.get(i);
            String sharedName = names.get(i);
            androidx.core.view.ViewCompat.setTransitionName(sharedView, sharedName);
            View targetV = targetViews.get(i);
            String targetN = targetNames.get(i);
            androidx.core.view.ViewCompat.setTransitionName(targetV, targetN);
        }
    }
}
