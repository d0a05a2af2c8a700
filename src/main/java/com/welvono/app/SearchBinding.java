/*
 * Holds a direct reference to each view of the search screen's layout, all marked non-null, so
 * callers reach them without lookups. getRoot returns the layout passed in as root, as BindingRoot
 * requires.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the search screen (fragment_search): the search field, the result tabs and pager,
 * the discover list and the often-searched suggestions.
 */
public final class SearchBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageButton backBtn;
    /**
     * A ConstraintLayout Group, so one visibility change shows or hides every view it references
     * together.
     */
    @NonNull
    public final Group discoverOftenSearch;
    @NonNull
    public final RecyclerView discoverOftenSearchRecyclerView;
    @NonNull
    public final RecyclerView discoverThemesList;
    @NonNull
    public final TextInputEditText searchField;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final ViewPager2 searchPager;
    /**
     * Also a Group: its visibility applies at once to all the views it references.
     */
    @NonNull
    public final Group searchResultsViewGroup;
    @NonNull
    public final TabLayout searchTabs;

    public SearchBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backBtn, @NonNull Group discoverOftenSearch, @NonNull RecyclerView discoverOftenSearchRecyclerView, @NonNull RecyclerView discoverThemesList, @NonNull TextInputEditText searchField, @NonNull TextInputLayout searchLayout, @NonNull ViewPager2 searchPager, @NonNull Group searchResultsViewGroup, @NonNull TabLayout searchTabs) {
        this.root = root;
        this.backBtn = backBtn;
        this.discoverOftenSearch = discoverOftenSearch;
        this.discoverOftenSearchRecyclerView = discoverOftenSearchRecyclerView;
        this.discoverThemesList = discoverThemesList;
        this.searchField = searchField;
        this.searchLayout = searchLayout;
        this.searchPager = searchPager;
        this.searchResultsViewGroup = searchResultsViewGroup;
        this.searchTabs = searchTabs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same instance given to the constructor, not a new lookup.
        return root;
    }
}
