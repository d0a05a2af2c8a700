/*
 * Suspend-call frame for StorageUsageHelper.measureStorage. When resumed, it stores the delivered
 * result, sets the top bit of labelFlags (Integer.MIN_VALUE) and calls measureStorage again,
 * passing itself as the continuation. The helper is captured at construction, and the parent
 * continuation is handed to ContinuationImpl.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.chipz.ui.tab.data.CheckAvailableSpaceUseCase", f = "CheckAvailableSpaceUseCase.kt", l = {12}, m = "invoke")
public final class CheckSpaceContinuation extends ContinuationImpl {
    public Object result;
    public StorageUsageHelper owner;
    public int labelFlags;
    public final StorageUsageHelper helper;

    public CheckSpaceContinuation(final StorageUsageHelper storageUsageHelper, final Continuation<? super CheckSpaceContinuation> continuation2) {
        super((Continuation) continuation2);
        this.helper = storageUsageHelper;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.helper.measureStorage(this);
    }
}
