/*
 * Bridges an Android CancellationSignal to a Cancellable: firing the signal cancels the held job.
 */
package com.welvono.app;

public final class CancelListener implements android.os.CancellationSignal.OnCancelListener {

    public final Cancellable job;

    public CancelListener(Cancellable job) {
        this.job = job;
    }

    @Override
    public final void onCancel() {
        job.cancel();
    }

}
