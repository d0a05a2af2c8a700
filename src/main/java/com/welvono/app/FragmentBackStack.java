/*
 * Back-stack helpers built on a possibly null FragmentManager from MainNavigationFragmentManager,
 * plus a check that rejects empty keys.
 */
package com.welvono.app;

import androidx.fragment.app.FragmentManager;

public class FragmentBackStack extends MainNavigationFragmentManager {
    public String tag;

    /**
     * Throws IllegalArgumentException for "". A null key throws NullPointerException from
     * length().
     */
    public static void requireNotEmpty(final String key) {
        if ((key.length() > 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException("Empty keys are not allowed".toString());
        }
    }

    /**
     * Zero when fragmentManager is null.
     */
    public final int getBackStackEntryCount() {
        final FragmentManager fm = getFragmentManager();
        int backStackEntryCount = 0;
        if (fm != null) {
            backStackEntryCount = fm.getBackStackEntryCount();
        }

        return backStackEntryCount;
    }

    /**
     * Pops only when there are at least two entries, so the last entry is never popped here.
     * popBackStack is queued rather than run at once, so the count read afterwards can still
     * include the popped entry.
     */
    public final boolean popBackStackIfMultiple() {
        if (getBackStackEntryCount() <= 1) {
            return false;
        }
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
        return getBackStackEntryCount() >= 1;
    }
}
