/*
 * An activity result callback that casts its result to Boolean and reads the
 * TabsFragment.appStartSent flag.
 */
package com.welvono.app;

import androidx.activity.result.ActivityResultCallback;
import com.welvono.chipz.ui.tab.TabsFragment;

public final class TabsResultCallback implements ActivityResultCallback<Object> {

    @Override
    public final void onActivityResult(Object obj) {
        // A non-Boolean result fails this cast with ClassCastException.
        Boolean bool = (Boolean) obj;
        boolean z = TabsFragment.appStartSent;
    }
}
