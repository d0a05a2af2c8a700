/*
 * A SpinnerAdapter that also exposes, and can reset, the theme used for its drop-down views.
 */
package com.welvono.app;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    Resources.Theme getDropDownViewTheme();

    void resetDropDownViewTheme();
}
