package com.welvono.app;

import com.welvono.chipz.ui.tab.TabsFragment;

public final class HomeTapAction extends LambdaBase implements ActionInvoker {
    public final TabsFragment fragment;

    public HomeTapAction(final TabsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final TabsFragment fragment = this.fragment;
        final boolean appStartSent = TabsFragment.appStartSent;
        fragment.getViewModel().onHomeTap();
        return UnitValue.INSTANCE;
    }
}
