/*
 * Declares an abstract source that looks up views by id and reports whether views are available.
 */
package com.welvono.app;

import android.view.View;

public abstract class ViewProvider {
    public abstract View findViewById(int i);

    public abstract boolean isViewAvailable();
}
