package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Implementers must never return null from getDataClass.
 */
public interface ClassProvider extends KotlinClass {
    @NotNull
    Class<?> getDataClass();
}
