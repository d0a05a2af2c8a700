/*
 * Suspend block run for each new nickname text from the create-nickname fragment's field. It
 * clears any shown nickname error, refills a fully cleared field with the nickname prefix symbol,
 * and disables the next button. create copies the fragment and binding into a fresh instance and
 * stores the emitted text in nickname. invoke then runs invokeSuspend on that copy, so each
 * emission works on its own instance. Two bindings are used: the one captured at construction for
 * the button, and the fragment's current one from getBinding for the text field.
 */
package com.welvono.features.auth.presentation.createnickname;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.FragmentCreateNicknameBinding;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment$launchNickNameFieldFlow$1$1", f = "CreateNicknameFragment.kt", l = {}, m = "invokeSuspend")
public final class CreateNicknameFieldFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentCreateNicknameBinding binding;
    public Object nickname;
    public final CreateNicknameFragment fragment;

    public CreateNicknameFieldFlow(CreateNicknameFragment fragment, FragmentCreateNicknameBinding binding, Continuation<? super CreateNicknameFieldFlow> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        CreateNicknameFieldFlow flow = new CreateNicknameFieldFlow(this.fragment, this.binding, (Continuation) completion);
        flow.nickname = value;
        return (Continuation<Unit>) (Continuation) flow;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CreateNicknameFieldFlow) (Object) this.create(((CharSequence) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        CharSequence text = (CharSequence) this.nickname;
        // Any earlier error is hidden first, before the text is checked.
        this.fragment.showNicknameError(false, null);
        FragmentCreateNicknameBinding currentBinding = this.fragment.getBinding();
        boolean isEmpty = false;
        // A null text is not treated as empty, so only a zero-length value triggers the refill.
        // For example, deleting the last character gives length 0 and the symbol is written back.
        if(text != null && text.length() == 0) {
            isEmpty = true;
        }
        // A cleared field gets the nickname prefix symbol back, with the cursor after it
        if(isEmpty) {
            String s = this.fragment.getString(com.welvono.platform.strings.R.string.nickname_field_symbol);
            currentBinding.nicknameEditText.setText(s);
            currentBinding.nicknameEditText.setSelection(s.length());
        }
        // The button is disabled on every text change, including after a refill, whatever the new
        // text is.
        this.binding.nextBtn.setEnabled(false);
        return Unit.INSTANCE;
    }
}
