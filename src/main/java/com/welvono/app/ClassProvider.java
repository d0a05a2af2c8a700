/*
 * Declaration container that also reports an associated data class.
 */
package com.welvono.app;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import org.jetbrains.annotations.NotNull;

public interface ClassProvider extends ClassBasedDeclarationContainer {
    @NotNull
    Class<?> getDataClass();
}
