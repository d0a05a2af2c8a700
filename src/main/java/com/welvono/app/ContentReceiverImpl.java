package com.welvono.app;

public final class ContentReceiverImpl implements ContentReceiver {
    @Override
    public final ContentPayload onReceiveContent(ContentPayload payload) {
        return payload;
    }
}
