/*
 * Looks up an object by its class and a name and returns it as Object.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ServiceLocator {

   Object lookup(@NotNull Class type, @NotNull String name);
}
