/*
 * Supplies MessageResponseConverter instances, which need no dependencies, through one shared
 * factory object.
 */
package ru.eltebex.chat_sdk.data.repository.api.loader;

import com.welvono.app.InstanceFactory;

public final class MessageResponseConverter_Factory implements InstanceFactory<MessageResponseConverter> {
  @Override
  public MessageResponseConverter get() {
    // Unlike create(), every call builds a new converter.
    return newInstance();
  }

  /**
   * Always returns the same factory; the holder class is only initialised on first access, and JVM
   * class initialisation creates INSTANCE once.
   */
  public static MessageResponseConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageResponseConverter newInstance() {
    return new MessageResponseConverter();
  }

  public static final class InstanceHolder {
    private static final MessageResponseConverter_Factory INSTANCE = new MessageResponseConverter_Factory();

    private InstanceHolder() {}
  }
}
