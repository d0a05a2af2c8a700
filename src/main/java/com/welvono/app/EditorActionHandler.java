/*
 * Handles editor actions from a text field. Only action id 3 hides the keyboard on the host's
 * search field and reports the action as consumed.
 */
package com.welvono.app;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.internal.ViewUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final SearchBinding host;

    public EditorActionHandler(SearchBinding editorHost) {
        this.host = editorHost;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any other action id returns false, so the TextView's default handling still runs.
        if (i != 3) {
            return false;
        }
        ViewUtils.hideKeyboard(this.host.searchField);
        return true;
    }
}
