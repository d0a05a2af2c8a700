/*
 * Supplies a ChatDatabase by passing the Context from appContextProvider to the module's
 * chatDatabase method. get and the static chatDatabase share that path, so code that holds only a
 * module and a Context can call the static method directly. Nothing is cached here: each get asks
 * the provider and the module again.
 */
package ru.eltebex.chat_sdk.di.common;

import dagger.internal.Preconditions;

import android.content.Context;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;

import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase;

public final class CommonChatModuleProvides_ChatDatabaseFactory implements Provider2<ChatDatabase> {
  private final CommonChatModuleProvides module;

  private final DependencyProvider<Context> appContextProvider;

  public CommonChatModuleProvides_ChatDatabaseFactory(CommonChatModuleProvides module,
      DependencyProvider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ChatDatabase get() {
    return chatDatabase(module, appContextProvider.get());
  }

  public static CommonChatModuleProvides_ChatDatabaseFactory create(CommonChatModuleProvides module,
      DependencyProvider<Context> appContextProvider) {
    return new CommonChatModuleProvides_ChatDatabaseFactory(module, appContextProvider);
  }

  public static ChatDatabase chatDatabase(CommonChatModuleProvides instance, Context appContext) {
    ChatDatabase database = instance.chatDatabase(appContext);
    // Dagger's check throws NullPointerException if the module returned null, so callers of this
    // method never receive a null database.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
