/*
 * Produces ConfigurationLoader instances, each built from the Context the stored provider returns
 * when get() is called. The constructor and create() only store that provider.
 */
package ru.eltebex.chat_sdk.data.repository.configuration.loader.configuration;

import android.content.Context;

import com.welvono.app.InstanceFactory;
import com.welvono.app.DependencyProvider;

public final class ConfigurationLoader_Factory implements InstanceFactory<ConfigurationLoader> {
  private final DependencyProvider<Context> contextProvider;

  public ConfigurationLoader_Factory(DependencyProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConfigurationLoader_Factory create(
      DependencyProvider<Context> contextProvider) {
    return new ConfigurationLoader_Factory(contextProvider);
  }

  public static ConfigurationLoader newInstance(Context context) {
    return new ConfigurationLoader(context);
  }

  @Override
  public ConfigurationLoader get() {
    // Two calls give two separate loaders, which may share one Context if the provider returns the
    // same one.
    return newInstance(contextProvider.get());
  }
}
