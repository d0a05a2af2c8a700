/*
 * No-argument callback that submits the prompter field's current text to the edit-prompter
 * dialog's view model as a Submit action.
 */
package com.welvono.features.record.camera.impl.record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.text.Editable;

import com.welvono.app.PrompterViewBinding;

public final class EditPrompterSubmitAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditPrompterDialog dialog;
    public final PrompterViewBinding binding;

    public EditPrompterSubmitAction(EditPrompterDialog dialog, PrompterViewBinding binding) {
        super(0);
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final Unit invoke() {
        EditPrompterViewModel viewModel = dialog.getViewModel();
        Editable text = binding.prompter.getEditText().getText();
        String input;
        // A null Editable becomes an empty string, so Submit always gets a non-null value; the
        // text is read at call time, not when the callback is built.
        if ((input = text != null ? text.toString() : null) == null) {
            input = "";
        }
        viewModel.launchAction(new EditPrompterViewModel.Action.Submit(input));
        return Unit.INSTANCE;
    }
}
