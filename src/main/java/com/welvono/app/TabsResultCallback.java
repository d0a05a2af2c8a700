package com.welvono.app;

import com.welvono.chipz.ui.tab.TabsFragment;

public final class TabsResultCallback implements ResultCallback {

    @Override
    public final void onActivityResult(Object obj) {
        // A non-Boolean result makes this cast throw ClassCastException. A null result passes the
        // cast.
        Boolean bool = (Boolean) obj;
        boolean z = TabsFragment.appStartSent;
    }
}
