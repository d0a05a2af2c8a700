/*
 * Wraps an already inflated footer row and keeps its button, so an adapter can reach the button
 * without repeated view lookups.
 */
package com.welvono.app;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

/** Binding for topical_footer_section_item: the button under a topical section. */
public final class SectionFooterBinding implements BindingRoot {
    @NonNull
    public final View root;
    @NonNull
    public final Button button;

    private SectionFooterBinding(@NonNull View root, @NonNull Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SectionFooterBinding bind(@NonNull View root) {
        // Looks the button up once, by R.id.button, within the given root.
        return new SectionFooterBinding(root, root.findViewById(R.id.button));
    }
}
