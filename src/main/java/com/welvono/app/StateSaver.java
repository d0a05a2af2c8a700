/*
 * Produces a saved-state bundle for one of three kinds of target, chosen by kind: a
 * ComponentActivity, a StateHolder, or an androidx.fragment.app.o. The target must match its kind
 * or the cast throws ClassCastException.
 */
package com.welvono.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver
        implements SavedStateRegistry.SavedStateProvider {

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.b((ComponentActivity) this.target);
            case 1:
                return StateHolder.saveState((StateHolder) this.target);
            default:
                // Any kind other than 0 or 1 lands here.
                androidx.fragment.app.o manager = (androidx.fragment.app.o) this.target;
                Bundle bundle = new Bundle();
                androidx.fragment.app.p state = manager.W();
                // The key android:support:fragments is written only for a non-null result of W, so
                // an empty Bundle can be returned.
                if (state != null) {
                    bundle.putParcelable("android:support:fragments", state);
                }
                return bundle;
        }
    }

    public final int kind;
    public final Object target;

    public StateSaver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
