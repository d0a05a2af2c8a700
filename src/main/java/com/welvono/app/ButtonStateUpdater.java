/*
 * Updates one form's button in a chat message holder when a form-state event arrives. It looks the
 * form up by id and compares its state with the last state applied. Only on a change does it
 * recompute the button's visibility, clickability and text, the card's visibility and color, and
 * the progress indicator. The coroutine runtime calls invoke, which builds a fresh instance
 * through create and runs invokeSuspend on it. Every instance made by create shares the same
 * stateHolder, so repeated events with an unchanged state do no view work.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.eltebex.chat_sdk.entity.EltebexForm;

@DebugMetadata(c = "ru.eltebex.chat_gui.chat.messages.adapters.holders.ButtonViewHolder$bind$1$1", f = "ButtonViewHolder.kt", l = {}, m = "invokeSuspend")
public final class ButtonStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /** The case numbers of the switches below, by EltebexForm.State ordinal. */
    private static final int[] SWITCH_MAP = new int[EltebexForm.State.values().length];

    static {
        // Any State ordinal not assigned here stays 0, so it takes the default branch of every
        // switch below.
        SWITCH_MAP[EltebexForm.State.LOADED.ordinal()] = 1;
        SWITCH_MAP[EltebexForm.State.LOADING_FAILED.ordinal()] = 2;
        SWITCH_MAP[EltebexForm.State.SENDING_FAILED.ordinal()] = 3;
        SWITCH_MAP[EltebexForm.State.SENT.ordinal()] = 4;
        SWITCH_MAP[EltebexForm.State.NOT_LOADED.ordinal()] = 5;
        SWITCH_MAP[EltebexForm.State.LOADING.ordinal()] = 6;
        SWITCH_MAP[EltebexForm.State.SENDING.ordinal()] = 7;
    }

    // Set by create to the incoming event. invokeSuspend casts it to
    // MessagesViewModel.FormStateEvent, so any other type throws ClassCastException.
    public Object receivedValue;
    public final FormViewHolder holder;
    public final long formId;
    public final MutableStateRef<EltebexForm.State> stateHolder;

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // Passes on this instance's formId, stateHolder and holder, so the new instance updates
        // the same views and the same state record.
        ButtonStateUpdater updater = new ButtonStateUpdater(this.formId, this.stateHolder, this.holder, (Continuation) completion);
        updater.receivedValue = value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object p0) {
        ResultKt.throwOnFailure(p0);
        Map<Long, EltebexForm> forms = ((MessagesViewModel.FormStateEvent) this.receivedValue).forms;
        // A form id missing from the event's map leaves the views untouched.
        EltebexForm form = forms.get(Long.valueOf(this.formId));
        if (form != null) {
            EltebexForm.State state = form.getState();
            // Writing the new state before touching the views means a later event with the same
            // state returns at once.
            if (state != this.stateHolder.value) {
                this.stateHolder.value = state;
                FormViewHolder holder = this.holder;
                long formId = this.formId;
                View button = holder.getBinding().getTitleView();
                int[] switchMap = SWITCH_MAP;
                boolean clickable;
                // Only LOADED, LOADING_FAILED and SENDING_FAILED make the button clickable. SENT
                // and the loading, sending and not-loaded states do not.
                switch (switchMap[state.ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                        clickable = true;
                        break;
                    default:
                        clickable = false;
                        break;
                }
                TextView buttonText = holder.getBinding().getTitleView();
                String text;
                // Both failed states take their text from getTextColor3(), SENT from
                // getTextColor2(), and every other state from getTextColor1().
                switch (switchMap[state.ordinal()]) {
                    case 2:
                    case 3:
                        text = holder.getTextColor3();
                        break;
                    case 4:
                        text = holder.getTextColor2();
                        break;
                    default:
                        text = holder.getTextColor1();
                        break;
                }
                buttonText.setText(text);
                boolean buttonVisible;
                // The button shows for LOADED, both failed states and SENT. Otherwise it is set to
                // INVISIBLE (4), which keeps its layout space rather than collapsing it.
                switch (switchMap[state.ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        buttonVisible = true;
                        break;
                    default:
                        buttonVisible = false;
                        break;
                }
                button.setVisibility(buttonVisible ? 0 : 4);
                // Clickable and focusable always change together. A FormClickListener for this
                // formId is attached only when the state allows clicks.
                button.setClickable(clickable);
                button.setFocusable(clickable);
                if (clickable) {
                    button.setOnClickListener(new FormClickListener(holder, formId, 1));
                }
                CardView card = holder.getBinding().getButtonCard();
                boolean cardVisible;
                // The card is hidden only for NOT_LOADED and LOADING. During SENDING the card
                // stays visible while the button is invisible and the progress bar shows.
                switch (switchMap[state.ordinal()]) {
                    case 5:
                    case 6:
                        cardVisible = false;
                        break;
                    default:
                        cardVisible = true;
                        break;
                }
                card.setVisibility(cardVisible ? 0 : 4);
                int color;
                // Background color follows the same grouping as the text: failed states use
                // getBackgroundColor3(), SENT uses getBackgroundColor2(), and the rest use
                // getBackgroundColor1().
                switch (switchMap[state.ordinal()]) {
                    case 2:
                    case 3:
                        color = holder.getBackgroundColor3();
                        break;
                    case 4:
                        color = holder.getBackgroundColor2();
                        break;
                    default:
                        color = holder.getBackgroundColor1();
                        break;
                }
                card.setCardBackgroundColor(color);
                View indicator = holder.getBinding().getProgressBar();
                boolean indicatorVisible = false;
                // The progress indicator shows only while LOADING or SENDING.
                switch (switchMap[state.ordinal()]) {
                    case 6:
                    case 7:
                        indicatorVisible = true;
                        break;
                    default:
                        break;
                }
                indicator.setVisibility(ViewVisibilityXKt.toVisibility(indicatorVisible));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is the FormStateEvent and p2 the continuation. The event is bound to a new instance,
        // whose body then runs at once.
        return ((ButtonStateUpdater) (Object) create((MessagesViewModel.FormStateEvent) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // super(2, ...) records the lambda's arity: the event and the continuation.
    public ButtonStateUpdater(long j, MutableStateRef<EltebexForm.State> $stateHolder, FormViewHolder $holder, Continuation<? super ButtonStateUpdater> $completion) {
        super(2, (Continuation) $completion);
        this.formId = j;
        this.stateHolder = $stateHolder;
        this.holder = $holder;
    }

}
