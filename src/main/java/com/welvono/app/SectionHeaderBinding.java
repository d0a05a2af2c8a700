/*
 * Inflates the section header layout and keeps its image, title and subtitle views, so a list
 * adapter can fill a header row without repeated lookups.
 */
package com.welvono.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Binding for topical_header_section_item: a topical section's (or the feed's) title, subtitle and image. */
public final class SectionHeaderBinding implements BindingRoot {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    private SectionHeaderBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull TextView title,
                                 @NonNull TextView subtitle) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view itself; parent may be null.
        View root = inflater.inflate(R.layout.topical_header_section_item, parent, false);
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new SectionHeaderBinding((LinearLayout) root, root.findViewById(R.id.image),
                root.findViewById(R.id.title), root.findViewById(R.id.subtitle));
    }
}
