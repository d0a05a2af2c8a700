/*
 * Back handler, enabled from creation, that passes each back press to SearchFragment.handleBack.
 */
package com.welvono.app;

import androidx.activity.OnBackPressedCallback;

import com.welvono.features.search.presentation.ui.SearchFragment;

public final class SearchBackCallback extends OnBackPressedCallback {

    public final SearchFragment fragment;

    public SearchBackCallback(SearchFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // Disabled while handleBack runs, so a back dispatch from inside it reaches the next
        // callback instead of this one. If handleBack throws, this callback stays disabled.
        setEnabled(false);
        fragment.handleBack();
        setEnabled(true);
    }
}
