/*
 * Declares a holder type whose nested listener receives a changed boolean checked state.
 */
package com.welvono.app;

public interface BooleanCallbackHolder extends BaseHolder {
    interface BooleanListener {
        void onBooleanChanged(boolean isChecked);
    }
}
