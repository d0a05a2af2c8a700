/*
 * Back-press handler for the record screen: d sends BackPressed to the fragment's view model,
 * calling f(false) just before and f(true) just after, and the superclass receives true at
 * construction.
 */
package com.welvono.features.record.camera.impl.record;

import com.welvono.app.p42;

/**
 * Back pressed callback
 */
public final class RecordBackPressedCallback extends p42 {

    public final RecordRedesignFragment fragment;

    public RecordBackPressedCallback(RecordRedesignFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void d() {
        this.f(false);
        fragment.getViewModel().onAction(RecordViewModel.RecordAction.BackPressed.INSTANCE);
        this.f(true);
    }
}
