package com.welvono.app;

public class FragmentBackStack {
    public androidx.fragment.app.o fragmentManager;

    public Integer containerId;

    public String tag;

    /**
     * Throws IllegalArgumentException for an empty key; a null key throws NullPointerException at
     * length().
     */
    public static void requireNotEmpty(final String key) {
        if ((key.length() > 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException("Empty keys are not allowed".toString());
        }
    }

    /**
     * Zero when fragmentManager or its d is null.
     */
    public final int getBackStackEntryCount() {
        final androidx.fragment.app.o fm = this.fragmentManager;
        int backStackEntryCount = 0;
        if (fm != null && fm.d != null) {
            backStackEntryCount = fm.d.size();
        }

        return backStackEntryCount;
    }

    /**
     * Pops only with two or more entries; returns whether at least one remains afterwards.
     */
    public final boolean popBackStackIfMultiple() {
        if (getBackStackEntryCount() <= 1) {
            return false;
        }
        final androidx.fragment.app.o fm = this.fragmentManager;
        if (fm != null) {
            fm.w(fm.new n(null, -1, 0), false);
        }
        return getBackStackEntryCount() >= 1;
    }
}
