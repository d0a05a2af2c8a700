/*
 * Callback taking no arguments that launches EditPrompterViewModel's Cancel action through the
 * dialog's current view model and returns Unit; its body matches EditPrompterClearAction and
 * EditPrompterClearAltAction.
 */
package com.welvono.features.record.camera.impl.record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class EditPrompterClearRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditPrompterDialog dialog;

    public EditPrompterClearRetryAction(EditPrompterDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {
        dialog.getViewModel().launchAction(EditPrompterViewModel.Action.Cancel.INSTANCE);
        return Unit.INSTANCE;
    }
}
