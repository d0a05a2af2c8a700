package com.welvono.app;

import android.view.Menu;

/**
 * Adds nothing to Menu. It exists only as a distinct type.
 */
public interface OptionsMenu extends Menu {
}
