/*
 * Holds an event time, a string parameter and an integer event type, and when the listener set
 * invokes it, forwards all three to one of two static methods of DefaultAnalyticsCollector.
 */
package com.welvono.app;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final String eventParam;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, String eventParam, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.eventParam = eventParam;
    }


    @Override
    public final void invoke(Object obj) {
        // Only type 0 goes to V; every other code, negative ones included, falls to m0. The
        // listener is cast to AnalyticsListener, so a listener of another type throws
        // ClassCastException.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.V(this.eventTime, this.eventParam, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.m0(this.eventTime, this.eventParam, (AnalyticsListener) obj);
                break;
        }
    }

}
