/*
 * A provider wrapper that calls its delegate at most once and caches the result. Threads share the
 * result through double-checked locking on volatile fields.
 */
package com.welvono.app;

import java.util.Objects;

public final class LazySingleton<T> implements Provider2<T> {

	/**
	 * Sentinel that marks "not yet computed", so a delegate may legitimately return null.
	 */
	public static final Object UNINITIALIZED = new Object();
	public volatile Provider2<T> delegate;
	public volatile Object instance = UNINITIALIZED;

	public LazySingleton(Provider2<T> provider) {
		this.delegate = provider;
	}

	public static <P extends Provider2<T>, T> Provider2<T> wrapIfNeeded(P provider) {
		// Leaves providers that already memoize unwrapped. A null provider throws
		// NullPointerException.
		return (!(provider instanceof LazySingleton) && !((Object) provider instanceof ScopedProvider)) ? new LazySingleton((Provider2) Objects.requireNonNull(provider)) : provider;
	}

	@Override
	public final T get() {
		// Reads the volatile field once, which lets the common path skip the lock.
		Object temp = this.instance;
		Object temp2 = temp;
		if (temp == UNINITIALIZED) {
			synchronized (this) {
			Provider2 object = this.delegate;
			// A null delegate means another thread filled instance while this one waited for the
			// lock.
			if (object == null) {
				temp2 = this.instance;
			} else {
				temp2 = object.get();
				this.instance = temp2;
				// Releases the delegate after its only use, and doubles as the "done" signal
				// checked above.
				this.delegate = null;
			}
			}
		}
		return (T) temp2;
	}
}
