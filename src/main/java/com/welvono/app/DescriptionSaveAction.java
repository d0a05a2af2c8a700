/*
 * Zero-argument Kotlin lambda that, when invoked, sends the publish action to the dialog's view
 * model and returns Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog;

public final class DescriptionSaveAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditDescriptionDialog dialog;
    public DescriptionSaveAction(EditDescriptionDialog dialog) {
        // 0 is the lambda's arity, matching Function0.
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {
        this.dialog.getViewModel().doAction(EditDescriptionViewModel.PublishAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
