package com.welvono.app;

import android.view.View;

import java.util.ArrayList;

public final class ViewVisibilityHelper {
    public static final DefaultVisibilityHelper DEFAULT = new DefaultVisibilityHelper();
    public static final VisibilityHelper IMPL;

    static {
        VisibilityHelper visibilityHelper;
        try {
            // Reflective construction; any Exception leaves IMPL null, so users of IMPL must
            // handle null.
            visibilityHelper = (VisibilityHelper) VisibilityHelperImpl.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            visibilityHelper = null;
        }
        IMPL = visibilityHelper;
    }

    public static void setVisibilityAll(ArrayList<View> arrayList, int i) {
        // A null list is ignored; the views are updated from last to first.
        if (arrayList != null) {
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                arrayList.get(size).setVisibility(i);
            }
        }
    }
}
