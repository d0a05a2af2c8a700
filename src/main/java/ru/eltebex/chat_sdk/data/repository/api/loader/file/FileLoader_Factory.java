/*
 * Creates FileLoader instances bound to the Context that the stored provider returns when get()
 * runs, while newInstance() lets callers pass a Context directly.
 */
package ru.eltebex.chat_sdk.data.repository.api.loader.file;

import android.content.Context;

import com.welvono.app.InstanceFactory;
import com.welvono.app.DependencyProvider;

public final class FileLoader_Factory implements InstanceFactory<FileLoader> {
  private final DependencyProvider<Context> appContextProvider;

  public FileLoader_Factory(DependencyProvider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static FileLoader_Factory create(DependencyProvider<Context> appContextProvider) {
    return new FileLoader_Factory(appContextProvider);
  }

  public static FileLoader newInstance(Context appContext) {
    return new FileLoader(appContext);
  }

  @Override
  public FileLoader get() {
    // Returns a fresh FileLoader on each call, with no instance cached here.
    return newInstance(appContextProvider.get());
  }
}
