/*
 * Supplies InitChatResponseConverter instances, each wrapping an IMessageResponseConverter taken
 * from a stored provider when get() runs. create() and the constructor only keep that provider,
 * and newInstance() builds a converter from a message converter that is already resolved.
 */
package ru.eltebex.chat_sdk.data.repository.api.loader;

import com.welvono.app.InstanceFactory;
import com.welvono.app.DependencyProvider;

public final class InitChatResponseConverter_Factory implements InstanceFactory<InitChatResponseConverter> {
  private final DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider;

  public InitChatResponseConverter_Factory(
      DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider) {
    this.messageResponseConverterProvider = messageResponseConverterProvider;
  }

  public static InitChatResponseConverter_Factory create(
      DependencyProvider<IMessageResponseConverter> messageResponseConverterProvider) {
    return new InitChatResponseConverter_Factory(messageResponseConverterProvider);
  }

  public static InitChatResponseConverter newInstance(
      IMessageResponseConverter messageResponseConverter) {
    return new InitChatResponseConverter(messageResponseConverter);
  }

  @Override
  public InitChatResponseConverter get() {
    // The message converter is fetched again on every call, so each returned converter wraps
    // whatever the provider yields at that moment.
    return newInstance(messageResponseConverterProvider.get());
  }
}
