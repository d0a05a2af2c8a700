package com.welvono.app;

/**
 * Forwards a cancel signal to the job given at construction.
 */
public final class CancelListener implements CancelSignal.OnCancelListener {

    public final Cancellable job;

    public CancelListener(Cancellable job) {
        this.job = job;
    }

    @Override
    public final void onCancel() {
        job.cancel();
    }

}
