/*
 * Immutable value that holds a notification id, a foreground service type and the Notification to
 * show. Equality, hashing and text output cover all three fields.
 */
package com.welvono.app;

import android.app.Notification;

import androidx.annotation.NonNull;

public final class ForegroundInfo {
    public final int mNotificationId;
    public final int mForegroundServiceType;
    @NonNull
    public final Notification mNotification;

    public ForegroundInfo(final int notificationId, final int foregroundServiceType, @NonNull final Notification notification) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only to an object of exactly this class with the same id and service type and a
        // notification that is equal by Notification.equals.
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final ForegroundInfo option = (ForegroundInfo) o;
                    if (this.mNotificationId != option.mNotificationId) {
                        return false;
                    } else if (this.mForegroundServiceType != option.mForegroundServiceType) {
                        return false;
                    } else {
                        return this.mNotification.equals(option.mNotification);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        final int n = this.mNotificationId;
        // Combines the same three fields that equals compares, so equal objects always give equal
        // hashes. For example, id 1 and type 0 give 961 plus the notification's hash.
        return (n * 31 + this.mForegroundServiceType) * 31 + this.mNotification.hashCode();
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.mNotificationId + ", mForegroundServiceType=" + this.mForegroundServiceType + ", mNotification=" + this.mNotification + "}";
    }
}
