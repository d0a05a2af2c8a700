/*
 * Provider2 factory for ToESNError that builds each instance from a Gson taken from the injected
 * provider.
 */
package com.welvono.modules.network;

import com.welvono.app.DependencyProvider;
import com.welvono.app.Provider2;
import com.google.gson.Gson;

public final class ToESNError_Factory implements Provider2<ToESNError> {
    private final DependencyProvider<Gson> gsonProvider;

    public ToESNError_Factory(DependencyProvider<Gson> dependencyProvider) {
        this.gsonProvider = dependencyProvider;
    }

    public static ToESNError_Factory create(DependencyProvider<Gson> dependencyProvider) {
        return new ToESNError_Factory(dependencyProvider);
    }

    public static ToESNError newInstance(Gson gson) {
        return new ToESNError(gson);
    }

    @Override
    public ToESNError get() {
        // Each call fetches Gson again and builds a new ToESNError; nothing is cached here.
        return newInstance(this.gsonProvider.get());
    }
}
