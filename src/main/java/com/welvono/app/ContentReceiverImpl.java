/*
 * Consumes nothing: returning the whole payload leaves all of it to the view's default handling.
 */
package com.welvono.app;

public final class ContentReceiverImpl implements androidx.core.view.OnReceiveContentViewBehavior {
    @Override
    public final androidx.core.view.ContentInfoCompat onReceiveContent(androidx.core.view.ContentInfoCompat payload) {
        return payload;
    }
}
