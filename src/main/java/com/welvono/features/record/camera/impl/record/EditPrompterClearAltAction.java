package com.welvono.features.record.camera.impl.record;

import com.welvono.app.cp3;
import com.welvono.app.ie1;
import com.welvono.app.yz0;

public final class EditPrompterClearAltAction extends ie1 implements yz0 {
    public final EditPrompterDialog dialog;

    public EditPrompterClearAltAction(EditPrompterDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.getViewModel().onAction(EditPrompterViewModel.Action.Cancel.INSTANCE);
        return cp3.a;
    }
}
