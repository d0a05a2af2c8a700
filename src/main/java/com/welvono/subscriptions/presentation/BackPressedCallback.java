/*
 * Back-press handler for the subscriptions fragment: while enabled it consumes the back press and
 * asks the fragment's view model to refresh.
 */
package com.welvono.subscriptions.presentation;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    public final SubscriptionsRedesignFragment fragment;

    public BackPressedCallback(SubscriptionsRedesignFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Disabled only while doAction runs, so the dispatcher skips this callback meanwhile; it
        // is re-enabled afterwards, so later back presses refresh again.
        this.setEnabled(false);

        fragment.getViewModel().doAction(SubscriptionsViewModel.Action.RefreshAction.INSTANCE);

        this.setEnabled(true);
    }
}
