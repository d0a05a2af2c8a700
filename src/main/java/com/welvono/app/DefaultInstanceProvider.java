package com.welvono.app;

public final class DefaultInstanceProvider implements Provider2 {

    public static final class Holder {
        public static final DefaultInstanceProvider INSTANCE = new DefaultInstanceProvider();
    }

    @Override
    public final Object get() {
        // Each call builds a fresh DefaultInstance (the hashtag spans of the feeds' descriptions).
        // Only the provider itself is shared through Holder.
        return new DefaultInstance();
    }
}
