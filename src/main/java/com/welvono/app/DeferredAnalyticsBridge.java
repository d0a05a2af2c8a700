/*
 * Lets one AnalyticsDeferredProxy act as a deferred-provider handler, an analytics event logger
 * and a breadcrumb source. Each interface method forwards its arguments unchanged to a matching
 * static method on the proxy class.
 */
package com.welvono.app;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {
    /**
     * This proxy is the shared target of all three forwarding methods and is fixed by the
     * constructor.
     */
    public final AnalyticsDeferredProxy proxy;

    public DeferredAnalyticsBridge(AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a(proxy, provider);
    }

    @Override
    public final void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.b(proxy, name, params);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c(proxy, handler);
    }
}
