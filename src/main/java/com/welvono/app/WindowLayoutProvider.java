/*
 * Decides whether the device's window extensions can be used and lazily supplies their
 * WindowLayoutComponent. getWindowLayoutComponent reads a Lazy built from ComponentInitializer,
 * which calls hasSupportedExtensions with this class's class loader before asking the extensions
 * for the component. The support check runs four checks in a fixed order and stops at the first
 * one that fails.
 */
package com.welvono.app;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.jetbrains.annotations.NotNull;

public final class WindowLayoutProvider {
    @NotNull
    public static final WindowLayoutProvider INSTANCE = new WindowLayoutProvider();
    @NotNull
    public static final kotlin.Lazy componentLazy = LazyFactory.lazyDefault(ComponentInitializer.INSTANCE);

    public static WindowLayoutComponent getWindowLayoutComponent() {
        // Returns null when any support check fails or the extensions throw
        // UnsupportedOperationException.
        return (WindowLayoutComponent) componentLazy.getValue();
    }

    // The "if (false)" throws let the checked exceptions of invoke() be caught.
    public static final boolean hasSupportedExtensions(WindowLayoutProvider provider, ClassLoader classLoader) {
        // Each check is built from the given class loader and its invoke result is cast to
        // Boolean; a ClassNotFoundException or NoSuchMethodException counts as unsupported.
        WindowExtensionsVersionCheck versionCheck = new WindowExtensionsVersionCheck(classLoader);
        boolean versionSupported = false;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            versionSupported = (Boolean) versionCheck.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
        // Each later check runs only when every earlier one returned true.
        if (!versionSupported) {
            return false;
        }
        WindowLayoutSupportCheck layoutSupportCheck = new WindowLayoutSupportCheck(classLoader);
        boolean layoutSupported = false;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            layoutSupported = (Boolean) layoutSupportCheck.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
        if (!layoutSupported) {
            return false;
        }
        WindowLayoutComponentCheck componentCheck = new WindowLayoutComponentCheck(classLoader);
        boolean componentSupported = false;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            componentSupported = (Boolean) componentCheck.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
        if (!componentSupported) {
            return false;
        }
        ActivityEmbeddingCheck embeddingCheck = new ActivityEmbeddingCheck(classLoader);
        boolean embeddingSupported = false;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            embeddingSupported = (Boolean) embeddingCheck.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
        // The last check's result is the overall answer.
        return embeddingSupported;
    }

    public static final boolean isPublicMethod(WindowLayoutProvider provider, Method method) {
        // True only when the reflected method carries the public modifier.
        return Modifier.isPublic(method.getModifiers());
    }
}
