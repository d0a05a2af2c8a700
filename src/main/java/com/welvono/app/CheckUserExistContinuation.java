/*
 * Holds the suspended state of MentionValidationRepositoryImpl.checkUserExist so that the call can
 * stop and later continue. On resumption, invokeSuspend stores the delivered result, sets label's
 * sign bit to mark a resumed call, and calls checkUserExist again with this object, which reads
 * result and label to pick up where it stopped.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.features.editor.data.repository.MentionValidationRepositoryImpl",
        f = "MentionValidationRepositoryImpl.kt",
        l = {14},
        m = "checkUserExist-gIAlu-s"
)
public final class CheckUserExistContinuation extends ContinuationImpl {

    public final MentionValidationRepositoryImpl repository;
    public Object result;

    public int label;

    public CheckUserExistContinuation(MentionValidationRepositoryImpl repository, Continuation<? super CheckUserExistContinuation> continuation) {
        super((Continuation<Object>) (Continuation<?>) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Serializable value = repository.checkUserExist(null, this);
        // A suspension marker is returned unchanged; any other value is passed through Result2.box
        // first.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : Result2.box(value);
    }
}
