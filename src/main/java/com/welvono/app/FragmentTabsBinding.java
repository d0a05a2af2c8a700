/*
 * View-binding holder for a tabbed screen: a title, a search input, an action button, a TabLayout
 * and a ViewPager2 for the tab pages, all under a ConstraintLayout root. The constructor only
 * stores the six views. getRoot hands back the ConstraintLayout so the owner can attach it as its
 * content.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentTabsBinding implements BindingRoot {
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView title;

    /**
     * The parameter order differs from the field order: the root comes first, then button, pager,
     * search input, tab layout and title, so callers must pass them in exactly this order.
     */
    public FragmentTabsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull ViewPager2 viewPager2, @NonNull TextInputEditText textInputEditText, @NonNull TabLayout tabLayout, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.button = materialButton;
        this.pager = viewPager2;
        this.searchInput = textInputEditText;
        this.tabLayout = tabLayout;
        this.title = textView;
    }

    @Override // com.welvono.app.BindingRoot
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
