/*
 * Runnable that, when run, passes its stored ImageDownload and TaskCompletionSource to
 * ImageDownload.a.
 */
package com.welvono.app;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.ImageDownload;

public final class ImageDownloadTask implements Runnable {
    public final Object download;
    public final Object source;

    @Override
    public final void run() {
        // download is stored as Object and cast here, so it must be an ImageDownload or run throws
        // ClassCastException.
        ImageDownload.a((ImageDownload)this.download, (TaskCompletionSource)this.source);
    }

    public ImageDownloadTask(Object download, TaskCompletionSource source) {
        this.download = download;
        this.source = source;
    }
}
