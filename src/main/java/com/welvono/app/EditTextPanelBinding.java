/*
 * View-binding holder for a text-editing panel. It keeps the root view, two RecyclerViews, a title
 * TextView, one color panel and three text panels, all passed in already created and exposed as
 * final fields.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvono.modules.videoeditor.ui.stickers.text.panel.EditTextPanelColorView;
import com.welvono.modules.videoeditor.ui.stickers.text.panel.EditTextPanelTextView;

public final class EditTextPanelBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final EditTextPanelColorView colorPanel;
    @NonNull public final EditTextPanelTextView fontPanel;
    @NonNull public final EditTextPanelTextView outlinePanel;
    @NonNull public final RecyclerView presetList;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View root;
    @NonNull public final EditTextPanelTextView shadowPanel;
    @NonNull public final TextView title;

    /**
     * Parameter order differs from field order, and the two RecyclerView arguments and the three
     * EditTextPanelTextView arguments share types, so swapping any of them still compiles and
     * silently binds the wrong view.
     */
    public EditTextPanelBinding(@NonNull View root, @NonNull RecyclerView recyclerView,
                                 @NonNull TextView title, @NonNull EditTextPanelTextView fontPanel,
                                 @NonNull EditTextPanelColorView colorPanel,
                                 @NonNull EditTextPanelTextView shadowPanel,
                                 @NonNull EditTextPanelTextView outlinePanel,
                                 @NonNull RecyclerView presetList) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.title = title;
        this.fontPanel = fontPanel;
        this.colorPanel = colorPanel;
        this.shadowPanel = shadowPanel;
        this.outlinePanel = outlinePanel;
        this.presetList = presetList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root view given to the constructor, as the ViewBinding contract requires.
        return root;
    }
}
