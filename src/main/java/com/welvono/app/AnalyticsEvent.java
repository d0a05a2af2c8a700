/*
 * Carries an analytics event time, one int and two long values so a ListenerSet can deliver them
 * later to an AnalyticsListener. invoke casts the listener and passes it, with the stored values,
 * to one of two DefaultAnalyticsCollector static methods chosen by kind.
 */
package com.welvono.app;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int intValue;
    public final long firstLongValue;
    public final long secondLongValue;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int intValue, long firstLongValue, long secondLongValue, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.firstLongValue = firstLongValue;
        this.secondLongValue = secondLongValue;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to X. Any other value, negative ones included, goes to M, with the arguments
        // in the same order.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.X(this.eventTime, this.intValue, this.firstLongValue, this.secondLongValue, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.M(this.eventTime, this.intValue, this.firstLongValue, this.secondLongValue, (AnalyticsListener) obj);
                return;
        }
    }
}
