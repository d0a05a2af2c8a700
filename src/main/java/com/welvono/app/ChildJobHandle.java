/*
 * Links a child job to the parent job returned by getJob(). Parent cancellation is passed down to
 * the child, and child cancellation is reported up to the parent.
 */
package com.welvono.app;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public final class ChildJobHandle extends BaseFeedCore implements ChildHandle {

    @NotNull
    public final ChildJob childJob;

    public ChildJobHandle(@NotNull JobSupport childJob) {
        this.childJob = childJob;
    }

    @Override
    public void onCancel(Throwable cause) {
        childJob.parentCancelled(getJob());
    }

    @Override
    public boolean childCancelled(@NotNull Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    @NotNull
    public Job getParent() {
        return getJob();
    }

    @Override
    public Object invoke(Object cause) {
        // Runs as the cancellation handler: it casts the cause, passes it to onCancel and returns
        // Unit for the function contract.
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }
}
