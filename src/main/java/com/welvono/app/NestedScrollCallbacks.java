/*
 * Declares the callbacks a nested-scrolling participant receives about a target view: a start
 * query whose boolean result is the answer, then acceptance, pre-scroll and scroll reports with
 * offsets in an int array, and a stop.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

public interface NestedScrollCallbacks {

    boolean onStartNestedScroll(@NonNull View callingView, @NonNull View target, int type, int action);

    void onNestedScrollAccepted(@NonNull View callingView, @NonNull View target, int type, int action);

    void onNestedScroll(@NonNull View target, int type, int action, int pos, int size1, int size3);

    void onNestedPreScroll(@NonNull View target, int x, int y, @NonNull int[] offsetInWindow, int type);

    void onStopNestedScroll(@NonNull View target, int type);
}
