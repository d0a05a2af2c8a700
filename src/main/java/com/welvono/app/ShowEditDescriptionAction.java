/*
 * Focuses the description dialog and shows the keyboard, passing a save action built for that same
 * dialog.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog;

public final class ShowEditDescriptionAction extends Lambda<Unit> implements Function0<Unit> {
    public ShowEditDescriptionAction(EditDescriptionDialog editDescriptionDialog) {
        super(0);
        dialog = editDescriptionDialog;
    }

    public final EditDescriptionDialog dialog;

    @Override
    public final Unit invoke() {
        // A fresh save action is built on every invoke instead of being reused.
        DescriptionSaveAction action = new DescriptionSaveAction(dialog);
        int stateFlag = EditDescriptionDialog.DEFAULT_OFFSET;
        dialog.focusAndShowKeyboard(action);
        return Unit.INSTANCE;
    }
}
