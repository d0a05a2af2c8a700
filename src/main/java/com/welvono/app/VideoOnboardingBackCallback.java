/*
 * A back-press callback that forwards each back press to a stored function, passing itself.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.welvono.chipz.ui.BackPressedNoOp;

public final class VideoOnboardingBackCallback extends OnBackPressedCallback {
    public final Function1<OnBackPressedCallback, Unit> callback;

    public VideoOnboardingBackCallback(BackPressedNoOp callback, boolean onlyDismiss) {
        // Forwards the flag directly to the base callback constructor.
        super(onlyDismiss);
        this.callback = callback;
    }

    @Override
    public final void handleOnBackPressed() {
        // Passes this callback so the function can act on the callback itself.
        this.callback.invoke(this);
    }
}
