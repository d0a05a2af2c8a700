/*
 * Creates ThumbnailRepository objects from an application Context provider: get() reads the
 * Context and newInstance builds a new repository with it on every call, with no caching at this
 * level.
 */
package ru.eltebex.chat_sdk.data.repository.thumbnail;

import android.content.Context;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;

public final class ThumbnailRepository_Factory implements Provider2<ThumbnailRepository> {
  private final DependencyProvider<Context> appContextProvider;

  public ThumbnailRepository_Factory(DependencyProvider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static ThumbnailRepository_Factory create(DependencyProvider<Context> appContextProvider) {
    return new ThumbnailRepository_Factory(appContextProvider);
  }

  public static ThumbnailRepository newInstance(Context appContext) {
    return new ThumbnailRepository(appContext);
  }

  @Override
  public ThumbnailRepository get() {
    return newInstance(appContextProvider.get());
  }
}
