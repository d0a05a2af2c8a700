/*
 * When run, cancels one notification by id through the NotificationManager taken from the
 * foreground service's application context.
 */
package com.welvono.app;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService systemForegroundService, int i) {
        this.service = systemForegroundService;
        this.notificationId = i;
    }
    /**
     * The manager is looked up on each run rather than stored, so only the service's context is
     * kept until then.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ((android.app.NotificationManager) this.service.getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(this.notificationId);
    }
}
