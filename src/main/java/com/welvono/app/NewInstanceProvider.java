package com.welvono.app;

/**
 * A {@link Provider} that creates a new {@link ProvidedObject} on each call.
 */
public final class NewInstanceProvider implements Provider {
  /**
   * INSTANCE is created when Holder is first accessed, not when the outer class loads.
   */
  public static final class Holder {
    public static final NewInstanceProvider INSTANCE = new NewInstanceProvider();
  }

  @Override
  public final Object get() {
    return new ProvidedObject();
  }
}
