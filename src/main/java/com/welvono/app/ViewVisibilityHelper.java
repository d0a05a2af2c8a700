/*
 * Provides fragment transition implementations, plus a helper that sets one visibility value on
 * every view in a list.
 */
package com.welvono.app;

import android.view.View;

import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.FragmentTransitionSupport;

import java.util.ArrayList;

public final class ViewVisibilityHelper {
    public static final FragmentTransitionImpl DEFAULT = FragmentTransition.PLATFORM_IMPL;
    public static final FragmentTransitionImpl IMPL;

    static {
        // The support transition implementation is created reflectively, and any exception leaves
        // IMPL null, so users of IMPL must handle null.
        FragmentTransitionImpl visibilityHelper;
        try {
            visibilityHelper = (FragmentTransitionImpl) FragmentTransitionSupport.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            visibilityHelper = null;
        }
        IMPL = visibilityHelper;
    }

    public static void setVisibilityAll(ArrayList<View> arrayList, int i) {
        // A null list is ignored, and the views are visited from last to first.
        if (arrayList != null) {
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                arrayList.get(size).setVisibility(i);
            }
        }
    }
}
