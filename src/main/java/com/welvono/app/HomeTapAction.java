/*
 * Zero-argument Kotlin function that forwards a home-tab tap from its TabsFragment to the view
 * model's onHomeTap, then returns Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.chipz.ui.tab.TabsFragment;

public final class HomeTapAction extends Lambda<Unit> implements Function0<Unit> {
    public final TabsFragment fragment;

    public HomeTapAction(final TabsFragment fragment) {
        // The argument 0 gives the lambda an arity of zero, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        final TabsFragment fragment = this.fragment;
        final boolean appStartSent = TabsFragment.appStartSent;
        fragment.getViewModel().onHomeTap();
        return Unit.INSTANCE;
    }
}
