/*
 * Lazily caches the first value returned by a wrapped provider, using double-checked locking on a
 * volatile field. Once a value is stored, later calls return it without taking the lock.
 */
package com.welvono.app;

public final class SingletonProvider implements DependencyProvider<Object> {
    public final DependencyProvider provider;
    public volatile Object value;

    public SingletonProvider(DelegateProvider factory) {
        provider = factory;
    }

    @Override
    public final Object get() {
        Object res = value;
        // The first unlocked read serves the common case where a value is already cached.
        if (res == null) {
            synchronized (this) {
                // The field is read again under the lock because another thread may have stored a
                // value in the meantime.
                res = value;
                if (res == null) {
                    res = provider.get();
                    // Only a non-null result is cached, so a failure here leaves the next call
                    // free to ask the provider again.
                    MiscHelpers.checkNotNull(res);
                    value = res;
                }
            }
        }
        return res;
    }
}
